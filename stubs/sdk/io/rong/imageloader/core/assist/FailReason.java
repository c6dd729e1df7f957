// Stand-in for the RongCloud kit's bundled image loader, handing on to Universal-Image-Loader 1.8.6.
package io.rong.imageloader.core.assist;

/** Why a load failed (carries the underlying cause, if any). */
public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) { this.cause = cause; }

    public Throwable getCause() { return cause; }
}
