// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Process-wide list of extension modules that feed the chat input panel. */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() { return INSTANCE; }

    /** Live list; safe to iterate while modules are (un)registered. */
    public List<IExtensionModule> getExtensionModules() { return modules; }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) { modules.remove(module); }
}
