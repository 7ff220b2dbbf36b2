package elvabex.util;

import elvabex.CoraContext;

import java.util.ArrayList;
import java.util.List;

public class DisabledFactorUtil {

    /**
     * Each item is read as "id:rest"; only the part before the first colon is returned, or the
     * whole item if it has no colon.
     */
    public static List<String> getDisabledFactorIds() {
        List<String> list = new ArrayList<>();
        for (Object o : CoraContext.factorsDisabled.getItems()) {
            String[] parts = ((String) o).split(":");
            list.add(parts[0]);
        }
        return list;
    }

}
