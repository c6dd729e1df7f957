package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** A Retrofit callback that a test waits on: Retrofit calls back through Robolectric's paused main looper. */
public class Calls<T> implements Callback<T> {
    public T result;
    public RetrofitError error;
    private boolean done;

    @Override
    public void success(T t, Response response) {
        result = t;
        done = true;
    }

    @Override
    public void failure(RetrofitError e) {
        error = e;
        done = true;
    }

    /** Runs the main looper until the answer came, at most ten seconds. */
    public T await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error != null) throw new AssertionError("request failed", error);
        if (!done) throw new AssertionError("no answer");
        return result;
    }
}
