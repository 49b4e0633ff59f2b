/*
 * Settings screen with a left menu that switches between a General panel (theme and layout
 * checkboxes) and a Server panel (status label, IP field and Connect button). Both panels are
 * stacked in one StackPane. The two show methods flip their visibility and order so only one is
 * seen and takes clicks. Connect passes the typed IP to a local check and recolors the status
 * label; no network call is made. The checkbox states are not read anywhere in this class.
 */
package com.example.bricklog.view;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class SettingsWindow extends BorderPane {

    private final StackPane contentPane;
    private final VBox generalSettings;
    private final VBox serverSettings;

    /**
     * A field, not a local, because connectToServer changes its text and color after construction.
     */
    private final Label connectionStatus;

    public SettingsWindow() {
        // Left menu for navigation
        VBox menu = new VBox();
        menu.setSpacing(10);
        menu.setPadding(new Insets(10));
        menu.setStyle("-fx-background-color: #f0f0f0;");

        Label generalLabel = new Label("General");
        generalLabel.setStyle("-fx-font-weight: bold; cursor: hand;");
        generalLabel.setOnMouseClicked(event -> showGeneralSettings());

        Label serverLabel = new Label("Server");
        serverLabel.setStyle("-fx-font-weight: bold; cursor: hand;");
        serverLabel.setOnMouseClicked(event -> showServerSettings());

        menu.getChildren().addAll(generalLabel, serverLabel);
        setLeft(menu);

        // Center content area using StackPane
        contentPane = new StackPane();
        setCenter(contentPane);

        // General settings content
        generalSettings = new VBox(10);
        generalSettings.setPadding(new Insets(15));
        generalSettings.setAlignment(Pos.TOP_LEFT); // Align to the top left
        Label themeLabel = new Label("Theme:");
        CheckBox darkTheme = new CheckBox("Dark Theme");
        Label layoutLabel = new Label("Layout:");
        CheckBox compactLayout = new CheckBox("Compact Layout");
        generalSettings.getChildren().addAll(themeLabel, darkTheme, layoutLabel, compactLayout);

        // Server settings content with connection status and IP input
        serverSettings = new VBox(10);
        serverSettings.setPadding(new Insets(15));
        serverSettings.setAlignment(Pos.TOP_LEFT);

        // Connection status indicator
        connectionStatus = new Label("Server Status: Not Connected");
        connectionStatus.setFont(new Font("Arial", 14));
        connectionStatus.setTextFill(Color.WHITE);
        // The pink background matches the failure branch of connectToServer, though the first text
        // reads "Server Status: Not Connected" and a failed connect shows just "Not Connected".
        connectionStatus.setStyle("-fx-background-color: lightpink; -fx-padding: 5;");
        connectionStatus.setAlignment(Pos.CENTER);
        // An unbounded max width lets the label stretch across the VBox, so the colored band spans
        // the whole panel.
        connectionStatus.setMaxWidth(Double.MAX_VALUE);

        Label ipLabel = new Label("Server IP:");
        TextField ipField = new TextField();
        ipField.setPromptText("Enter server IP address...");

        Button connectButton = new Button("Connect");
        connectButton.setOnAction(event -> connectToServer(ipField.getText()));

        serverSettings.getChildren().addAll(connectionStatus, ipLabel, ipField, connectButton);

        // Add both to the content pane but initially show general settings
        contentPane.getChildren().addAll(generalSettings, serverSettings);
        // Must run after both panels are added. Otherwise both stay visible, with serverSettings
        // drawn on top because it was added last.
        showGeneralSettings();
    }

    // Show the general settings
    private void showGeneralSettings() {
        generalSettings.setVisible(true);
        // toFront moves the panel to the end of the StackPane's children so it is painted last.
        // Hiding the other panel also stops it from taking mouse events.
        generalSettings.toFront();
        serverSettings.setVisible(false);
    }

    // Show the server settings
    private void showServerSettings() {
        serverSettings.setVisible(true);
        serverSettings.toFront();
        generalSettings.setVisible(false);
    }

    // Simulated server connection
    private void connectToServer(String ipAddress) {
        // Each press overwrites the previous result, so a failed try after a success turns the
        // label pink again.
        boolean isConnected = simulateServerConnection(ipAddress);
        if (isConnected) {
            connectionStatus.setText("Connected");
            connectionStatus.setStyle("-fx-background-color: lightgreen; -fx-padding: 5;");
        } else {
            connectionStatus.setText("Not Connected");
            connectionStatus.setStyle("-fx-background-color: lightpink; -fx-padding: 5;");
        }
    }

    // Simulated connection logic
    private boolean simulateServerConnection(String ipAddress) {
        if (!ipAddress.isEmpty() && ipAddress.equals("127.0.0.1")) {
            return true; // Connection success
        }
        return false; // Connection failed
    }
}
