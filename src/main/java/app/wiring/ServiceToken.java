package app.wiring;

/** The type that the registration classes register. */
public final class ServiceToken {
}
