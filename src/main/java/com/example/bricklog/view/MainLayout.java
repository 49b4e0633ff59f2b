/*
 * Main client window: a title header, a left menu whose Gallery and Settings labels replace the
 * center region, and a bottom "+" button that opens an add-build dialog. The center is empty until
 * a menu label is clicked. Each click builds a new GalleryLayout or SettingsWindow, so choices
 * made in the previous one are not carried over. The dialog only prints the entered name and
 * builder to standard output; nothing is sent to the server.
 */
package com.example.bricklog.view;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class MainLayout extends BorderPane {

    /**
     * Kept as a field, though it is only set up in the constructor and placed on the left.
     */
    private VBox menu;

    public MainLayout() {
        // Top section with title and credit text
        Label title = new Label("BRICK LOG Client");
        title.setStyle("-fx-font-size: 24px; -fx-font-weight: bold;");

        Label copyright = new Label("built by Robin © 2024");
        copyright.setStyle("-fx-font-size: 14px;");

        VBox titleBox = new VBox(title, copyright);
        titleBox.setAlignment(Pos.CENTER);
        titleBox.setPadding(new Insets(10));

        VBox topContainer = new VBox(titleBox);
        setTop(topContainer);

        // Search bar
        TextField searchField = new TextField();
        searchField.setPromptText("Search...");

        // Left menu options
        menu = new VBox();
        menu.setSpacing(10);
        menu.setPadding(new Insets(10));
        menu.setStyle("-fx-background-color: #f0f0f0;");


        Label galleryLabel = new Label("Gallery");
        galleryLabel.setStyle("-fx-font-weight: bold; cursor: hand;");
        galleryLabel.setOnMouseClicked(event -> switchToGalleryLayout());

        Label settingsLabel = new Label("Settings");
        settingsLabel.setStyle("-fx-font-weight: bold; cursor: hand;");
        settingsLabel.setOnMouseClicked(event -> switchToSettingsLayout());

        menu.getChildren().addAll(new Label("Menu"), galleryLabel, settingsLabel);
        setLeft(menu);

        // Bottom section with a "+" button
        Button addButton = new Button("+");
        addButton.setStyle("-fx-font-size: 24px; -fx-background-color: lightblue;");
        addButton.setOnAction(e -> showAddDialog());

        HBox buttonContainer = new HBox(addButton);
        buttonContainer.setAlignment(Pos.BOTTOM_RIGHT);
        buttonContainer.setPadding(new Insets(10));
        setBottom(buttonContainer);

    }

    /**
     * Builds a new dialog on each click, so the fields always start empty.
     */
    private void showAddDialog() {
        // Create a new dialog
        Dialog<ButtonType> dialog = new Dialog<>();
        dialog.setTitle("Add Build");

        // Set the dialog layout
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(10);
        grid.setPadding(new Insets(20));

        TextField nameField = new TextField();
        nameField.setPromptText("Build Name");
        TextField builderField = new TextField();
        builderField.setPromptText("Builder Name");

        grid.add(new Label("Name:"), 0, 0);
        grid.add(nameField, 1, 0);
        grid.add(new Label("Builder:"), 0, 1);
        grid.add(builderField, 1, 1);

        dialog.getDialogPane().setContent(grid);

        // Add OK and Cancel buttons
        dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);

        // Handle the result
        dialog.setResultConverter(button -> {
            if (button == ButtonType.OK) {
                String name = nameField.getText();
                String builder = builderField.getText();
                // Print the entered build data
                System.out.println("Name: " + name + ", Builder: " + builder);
            }
            return null;
        });

        // Blocks this click handler until the dialog closes while the JavaFX event loop keeps
        // running, so the window below can still repaint.
        dialog.showAndWait();
    }

    private void switchToGalleryLayout() {
        // A new instance starts in Grid view again, even if the last gallery shown was in List
        // view.
        GalleryLayout galleryLayout = new GalleryLayout();
        setCenter(galleryLayout); // Switch to Gallery layout
    }

    private void switchToSettingsLayout() {
        // A new instance resets the status to not connected and clears the IP field and
        // checkboxes.
        SettingsWindow settingsLayout = new SettingsWindow();
        setCenter(settingsLayout);
    }

}
