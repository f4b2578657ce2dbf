/*
 * Collects step lists per type in a static map. A registration starts from an IntProvider's value
 * or continues an earlier Registration of the same type; withIndex returns a new Registration over
 * a copied, longer step list, and finish appends the steps under their type.
 */
package app.support;

import app.wiring.IntProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers a type in steps: register starts a registration from an IntProvider (its first
 * step) or carries an earlier one on, withIndex adds a step, finish records the steps.
 */
public final class Registry {
    /** A registration under way: its type and the step indexes so far. */
    public static final class Registration {
        public final Class<?> type;
        public final List<Integer> steps;

        Registration(Class<?> type, List<Integer> steps) {
            this.type = type;
            this.steps = steps;
        }
    }

    /** The finished registrations of each type, each as its list of steps. */
    public static final HashMap<Class<?>, List<List<Integer>>> registered = new HashMap<>();

    public static Registration register(Class<?> type, Object value) {
        if (value instanceof IntProvider) {
            List<Integer> steps = new ArrayList<>();
            steps.add(((IntProvider) value).value);
            return new Registration(type, steps);
        }
        Registration earlier = (Registration) value;
        // Continuing with a different type throws; the new Registration shares the earlier step
        // list object.
        if (earlier.type != type) throw new IllegalArgumentException(type + " != " + earlier.type);
        return new Registration(type, earlier.steps);
    }

    public static Registration withIndex(Registration registration, int index) {
        List<Integer> steps = new ArrayList<>(registration.steps);
        steps.add(index);
        return new Registration(registration.type, steps);
    }

    public static synchronized void finish(Registration registration) {
        // For example register(T, new IntProvider(4)), then withIndex with 7, then finish records
        // [4, 7] under T.
        registered.computeIfAbsent(registration.type, type -> new ArrayList<>()).add(registration.steps);
    }

    public static RuntimeException unsupported(Object value) {
        // The exception is returned, not thrown, so the caller writes the throw.
        return new UnsupportedOperationException("unsupported value: " + value);
    }
}
