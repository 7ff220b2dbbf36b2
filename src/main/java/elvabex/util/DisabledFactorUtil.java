package elvabex.util;

import elvabex.CoraContext;
import elvabex.CoraPlugin;

import java.util.ArrayList;
import java.util.List;

public class DisabledFactorUtil {

    /**
     * The codes whose "Enable:" + code preference is off. The settings factor buttons, the Factors
     * dialog and profiles all write that preference; the settings list only shows it.
     */
    public static List<String> getDisabledFactorIds() {
        List<String> list = new ArrayList<>();
        for (CoraPlugin plugin : CoraContext.plugins) {
            if (!PrefsUtil.getEnableFactor(plugin.getCode())) {
                list.add(plugin.getCode());
            }
        }
        return list;
    }

}
