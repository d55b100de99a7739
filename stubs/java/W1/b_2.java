package W1;

/**
 * Stand-in for the Sunmi printer SDK's connection callback: a when the printer service is
 * connected, b when it is gone.
 */
public abstract class b_2 {
    protected abstract void a(f_2 service);

    protected abstract void b();
}
