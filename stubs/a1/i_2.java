// Stand-in for the Material Components chip library.
package a1;

/** Stand-in for the Material Components chip library: what a text helper refreshes when its font loads. */
public interface i_2 {
}
