package weblogic.wsee.async;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;

/**
 * Stand-in for the client runtime's context of an async call: it takes the call's result or
 * failure, which the caller waits for with getResult.
 */
public class AsyncPreCallContext implements BiConsumer<Object, Throwable>
{
	private final CompletableFuture<Object> result = new CompletableFuture<Object>();

	public void accept(Object value, Throwable failure) {
		if (failure == null) {
			result.complete(value);
		} else {
			result.completeExceptionally(failure);
		}
	}

	/**
	 * Waits for the result; a failure is the cause of the ExecutionException.
	 */
	public Object getResult() throws InterruptedException, ExecutionException {
		return result.get();
	}
}
