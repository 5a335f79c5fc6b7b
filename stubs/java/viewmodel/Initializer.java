// Stand-in for androidx's ViewModelInitializer.
package viewmodel;

public class Initializer {
    public Class modelClass;
    public Factory factory;

    public interface Factory {
        Object invoke(Extras extras);
    }
}
