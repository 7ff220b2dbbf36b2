/*
 * Holder for a window's x, y, width and height, each a Double that stays null until set.
 */
package elvabex.model;

import java.io.Serializable;

/**
 * Position and size of a window. Serializable because Profile stores two of them.
 */
public class WindowDim implements Serializable {

	/**
	 * Set explicitly, so the serialized form does not rely on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	private Double x = null;
	private Double y = null;
	private Double w = null;
	private Double h = null;

	public WindowDim() {

	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public Double getW() {
		return w;
	}

	public void setW(Double w) {
		this.w = w;
	}

	public Double getH() {
		return h;
	}

	public void setH(Double h) {
		this.h = h;
	}
}
