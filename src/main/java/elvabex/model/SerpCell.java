/*
 * Backs one row of the search-result table with five JavaFX properties and keeps the rows' tick
 * boxes consistent through listeners that reach the whole table via static state in CoraContext.
 * At most one row stays tracked: ticking track on a cell sets every other registered track
 * property false. Tracking or marking a competitor forces include on. Tracked wins over competitor
 * in the track listener, competitor wins in the competitor listener, and removing include clears
 * both. After each change every row is restyled by priority: tracked, then competitor, then not
 * included.
 */
package elvabex.model;

import elvabex.CoraContext;
import elvabex.util.ColorUtil;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableRow;

public class SerpCell
{

    private final StringProperty url = new SimpleStringProperty();
    private final IntegerProperty rank = new SimpleIntegerProperty();
    private final BooleanProperty track = new SimpleBooleanProperty();
    private final BooleanProperty competitor = new SimpleBooleanProperty();
    private final BooleanProperty include = new SimpleBooleanProperty();

    /**
     * Values are set before any listener is attached, so building a cell fires none of the
     * cascades below; the track property is then added to the shared list that the track listener
     * scans.
     */
    public SerpCell(Integer rankValue, String urlValue, boolean includeValue, boolean trackValue, boolean competitorValue)
    {
        rank.set(rankValue);
        url.set(urlValue);
        include.set(includeValue);
        track.set(trackValue);
        competitor.set(competitorValue);
        CoraContext.trackBooleans.add(track);
        track.addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) ->
        {
            //unset any other track bool
            for (BooleanProperty bp : CoraContext.trackBooleans)
            {
                // Setting another cell's track to false runs that cell's own listener in turn,
                // which also restyles every row before control returns here.
                if (!bp.equals(track))
                {
                    bp.setValue(false);
                }
            }
            // Applies the rule to every table item, not only this cell: a cell both tracked and
            // competitor loses competitor, and any tracked cell is made included.
            for (SerpCell cell : CoraContext.searchResultTable.getItems())
            {
                if (cell.competitor.getValue() && (cell.trackProperty().getValue()))
                {
                    cell.competitor.setValue(false);
                }
                if (!cell.includeProperty().getValue() && (cell.trackProperty().getValue()))
                {
                    cell.include.setValue(true);
                }
            }
            // Clearing the style first lets a row that matches no state fall back to the default
            // look; a row with no item throws on getItem() and the empty catch skips it.
            for (TableRow<SerpCell> row : CoraContext.tableRows)
            {
                try
                {
                    row.setStyle("");
                    if (row.getItem().trackProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.trackedColor.getValue()) + ";");
                    } else if (row.getItem().competitorProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.competitorColor.getValue()) + ";");
                    } else if (row.getItem().includeProperty().getValue() != true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.notIncludedColor.getValue()) + ";");
                    }
                } catch (Exception e)
                {
                }
            }
            // Only a tick, not an untick, empties the force-URL text field.
            if (newValue == true)
            {
                //clear the force url field
                CoraContext.forceUrlTextField.setText("");
            }
            // The nested listeners run from the first loop each set every track but their own to
            // false, this one included, so the reported new value is written back here; if that
            // changes the property, this listener runs again. The rank and URL after it are stored
            // on every run, ticked or unticked: when B is ticked while A is tracked, A's nested
            // run stores A's rank and URL, and B's run ends by storing B's.
            track.setValue(newValue);
            //store first tracked ordinal
            CoraContext.firstTrackedOrdinal = rank.getValue();
            //store first tracked domain
            CoraContext.firstTrackedDomain = url.getValue();
        });
        competitor.addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) ->
        {
            // Competitor wins here: a cell that is both competitor and tracked loses its track,
            // and any competitor is made included.
            for (SerpCell cell : CoraContext.searchResultTable.getItems())
            {
                if (cell.competitor.getValue() && (cell.trackProperty().getValue()))
                {
                    cell.track.setValue(false);
                }
                if (!cell.includeProperty().getValue() && (cell.competitorProperty().getValue()))
                {
                    cell.include.setValue(true);
                }
            }
            for (TableRow<SerpCell> row : CoraContext.tableRows)
            {
                try
                {
                    row.setStyle("");
                    if (row.getItem().trackProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.trackedColor.getValue()) + ";");
                    } else if (row.getItem().competitorProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.competitorColor.getValue()) + ";");
                    } else if (row.getItem().includeProperty().getValue() != true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.notIncludedColor.getValue()) + ";");
                    }
                } catch (Exception e)
                {
                }
            }
            // Writes back the value this change reported, once the cascades started by the loops
            // above have finished.
            competitor.setValue(newValue);
        });
        include.addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) ->
        {
            // Removing include clears track and competitor on every excluded cell; clearing a
            // track fires that cell's track listener as well.
            for (SerpCell cell : CoraContext.searchResultTable.getItems())
            {
                if (!cell.include.getValue() && (cell.trackProperty().getValue()))
                {
                    cell.track.setValue(false);
                }
                if (!cell.include.getValue() && (cell.competitorProperty().getValue()))
                {
                    cell.competitor.setValue(false);
                }
            }
            for (TableRow<SerpCell> row : CoraContext.tableRows)
            {
                try
                {
                    row.setStyle("");
                    if (row.getItem().trackProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.trackedColor.getValue()) + ";");
                    } else if (row.getItem().competitorProperty().getValue() == true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.competitorColor.getValue()) + ";");
                    } else if (row.getItem().includeProperty().getValue() != true)
                    {
                        row.setStyle("-fx-background-color: " + ColorUtil.toWebColor(CoraContext.notIncludedColor.getValue()) + ";");
                    }
                } catch (Exception e)
                {
                }
            }
            // Same write-back of the reported value as in the track and competitor listeners.
            include.setValue(newValue);
        });
    }

    //<editor-fold defaultstate="collapsed" desc="property accessors">
    public IntegerProperty rankProperty()
    {
        return rank;
    }

    public StringProperty urlProperty()
    {
        return url;
    }

    public BooleanProperty includeProperty()
    {
        return include;
    }

    public BooleanProperty trackProperty()
    {
        return track;
    }

    public BooleanProperty competitorProperty()
    {
        return competitor;
    }
    //</editor-fold>
}
