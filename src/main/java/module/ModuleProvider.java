package module;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Serves the services a module registers: each type maps to its services by key.
 */
public interface ModuleProvider {

    HashMap<Class, SparseArray<Object>> O0Oooo();
}
