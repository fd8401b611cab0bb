package app.core2;

/**
 * Runs a unit of work in one store transaction.
 */
public interface TaskRunner {

    interface Task<T> {
        T run();
    }

    <T> T runTask(Task<T> task);
}
