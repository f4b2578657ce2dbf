package app.asset;

/** What the keyboard view reports its keys to: the input method service. */
public interface ImeCallback {
}
