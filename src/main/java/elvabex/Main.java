package elvabex;

import javafx.application.Application;

/**
 * Class-path entry point. It only launches CoraApp, because a class that extends Application
 * cannot be started as the main class from the class path.
 */
public class Main {

    public static void main(String[] args) {
        // The arguments are handed to CoraApp unchanged.
        Application.launch(CoraApp.class, args);
    }
}
