/*
 * Launches the JavaFX client: one 800 by 600 window titled BRICK LOG Client whose whole scene is a
 * MainLayout.
 */
package com.example.bricklog;

import com.example.bricklog.view.MainLayout;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class BrickLogClient extends Application {

	@Override
	public void start(Stage stage) {
		stage.setTitle("BRICK LOG Client");
		stage.setScene(new Scene(new MainLayout(), 800, 600));
		stage.show();
	}

	public static void main(String[] args) {
		// launch creates the application instance and calls start on the JavaFX thread.
		launch(args);
	}
}
