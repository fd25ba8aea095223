// Stand-in for androidx.room:room-guava's GuavaRoom (not served on Maven Central).
package androidx.room.guava;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs a DAO callable on the database's transaction or query executor and hands back its future.
 */
public final class GuavaRoom {

    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase db, boolean inTransaction,
                                                                 Callable<T> callable) {
        Executor executor = inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor();
        ListenableFutureTask<T> task = ListenableFutureTask.create(callable);
        executor.execute(task);
        return task;
    }

    /**
     * Cancelling the future cancels the signal; with releaseQuery the query is released once the
     * future is done.
     */
    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase db, boolean inTransaction,
                                                                 Callable<T> callable, RoomSQLiteQuery query,
                                                                 boolean releaseQuery, CancellationSignal signal) {
        ListenableFuture<T> future = createListenableFuture(db, inTransaction, callable);
        future.addListener(() -> {
            if (future.isCancelled() && signal != null) {
                signal.cancel();
            }
            if (releaseQuery) {
                query.release();
            }
        }, MoreExecutors.directExecutor());
        return future;
    }
}
