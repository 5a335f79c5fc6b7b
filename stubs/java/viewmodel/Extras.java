// Stand-in for androidx's CreationExtras.
package viewmodel;

public class Extras {
}
