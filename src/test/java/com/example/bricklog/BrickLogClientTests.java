/*
 * Drives the JavaFX client views directly, with no test robot. The toolkit starts once for the
 * class, every scene-graph access runs on the FX thread through onFx, and controls are located by
 * their type and exact text with find. Menu labels are clicked by calling their mouse handler
 * directly. The add-build test captures System.out to see what the dialog prints.
 */
package com.example.bricklog;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.bricklog.view.GalleryLayout;
import com.example.bricklog.view.MainLayout;
import com.example.bricklog.view.SettingsWindow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrickLogClientTests {

	@BeforeAll
	static void startToolkit() {
		// startup throws if the toolkit is already running, so it runs once per class. Without
		// setImplicitExit(false), closing the stage in the first test would shut the platform down
		// for later tests.
		Platform.startup(() -> { });
		Platform.setImplicitExit(false);
	}

	@Test
	void menuPutsGalleryAndSettingsInTheCenter() throws Exception {
		onFx(() -> {
			Stage stage = new Stage();
			new BrickLogClient().start(stage);
			MainLayout main = (MainLayout) stage.getScene().getRoot();
			assertThat(stage.getTitle()).isEqualTo("BRICK LOG Client");

			// The Gallery click must swap the center, and the later Settings click must replace it
			// again.
			click(find(main, Label.class, "Gallery"));
			assertThat(main.getCenter()).isInstanceOf(GalleryLayout.class);
			click(find(main, Label.class, "Settings"));
			assertThat(main.getCenter()).isInstanceOf(SettingsWindow.class);
			stage.close();
			return null;
		});
	}

	@Test
	void addBuildPrintsTheEnteredBuildOnOkOnly() throws Exception {
		// Only the layout is built here. addBuild runs from the test thread, so the "+" click and
		// the dialog handling go in as two separate FX tasks.
		MainLayout main = onFx(MainLayout::new);

		assertThat(addBuild(main, ButtonType.OK)).contains("Name: Tower, Builder: Ann");
		// Cancel must print nothing at all, not even an empty line.
		assertThat(addBuild(main, ButtonType.CANCEL)).isEmpty();
	}

	@Test
	void galleryShowsGridCardsThenListRowsThenGridAgain() throws Exception {
		onFx(() -> {
			GalleryLayout gallery = new GalleryLayout();
			GridPane grid = (GridPane) gallery.getCenter();
			// containsExactly checks the order in which lookupAll walks the grid, so the four
			// labels must alternate Kitset and MoC.
			assertThat(grid.lookupAll("Label")).map(label -> ((Label) label).getText())
					.containsExactly("Kitset", "MoC", "Kitset", "MoC");

			find(gallery, ToggleButton.class, "List").fire();
			assertThat(((ListView<?>) gallery.getCenter()).getItems()).hasSize(2)
					.first().asString().startsWith("Build 1: ");
			find(gallery, ToggleButton.class, "Grid").fire();
			// isSameAs shows that the gallery keeps the original GridPane and puts it back instead
			// of building a new one.
			assertThat(gallery.getCenter()).isSameAs(grid);
			return null;
		});
	}

	@Test
	void connectSetsTheServerStatusByAddress() throws Exception {
		onFx(() -> {
			SettingsWindow settings = new SettingsWindow();
			Button connect = find(settings, Button.class, "Connect");
			// The server pane is reached through the Connect button's parent and starts hidden
			// until the Server menu label is clicked.
			Node serverPane = connect.getParent();
			assertThat(serverPane.isVisible()).isFalse();
			click(find(settings, Label.class, "Server"));
			assertThat(serverPane.isVisible()).isTrue();

			TextField ip = (TextField) serverPane.lookup("TextField");
			// The status label is found by its starting text and then reused across all three
			// addresses.
			Label status = find(settings, Label.class, "Server Status: Not Connected");
			for (String[] addressAndStatus : new String[][] {
					{"localhost", "Not Connected"}, {"127.0.0.1", "Connected"}, {"", "Not Connected"}}) {
				ip.setText(addressAndStatus[0]);
				connect.fire();
				assertThat(status.getText()).as(addressAndStatus[0]).isEqualTo(addressAndStatus[1]);
			}
			return null;
		});
	}

	// Opens "Add Build" with "+", fills it in, closes it with the button, and returns what was printed
	private static String addBuild(MainLayout main, ButtonType button) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The click is queued but not awaited, so the test does not hang if the handler waits
			// for the dialog. The next FX task then finds the open dialog window.
			Platform.runLater(find(main, Button.class, "+")::fire);
			onFx(() -> {
				// The dialog is picked from all open windows by its stage title, and its
				// DialogPane by the dialog-pane style class.
				DialogPane dialog = Window.getWindows().stream()
						.filter(window -> window instanceof Stage stage && "Add Build".equals(stage.getTitle()))
						.map(window -> (DialogPane) window.getScene().getRoot().lookup(".dialog-pane"))
						.findFirst().orElseThrow();
				// The first two text fields, in lookup order, are taken as name and then builder.
				List<Node> fields = List.copyOf(dialog.lookupAll("TextField"));
				((TextField) fields.get(0)).setText("Tower");
				((TextField) fields.get(1)).setText("Ann");
				((Button) dialog.lookupButton(button)).fire();
				return null;
			});
		} finally {
			// Restoring System.out in finally keeps a failed lookup from leaving later tests
			// writing into the buffer.
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Matches by the simple class name used as a CSS type selector, so a subclass with another
	 * simple name is not found. Throws NoSuchElementException when no node has exactly this text.
	 */
	private static <T extends Labeled> T find(Node root, Class<T> type, String text) {
		return root.lookupAll(type.getSimpleName()).stream().map(type::cast)
				.filter(node -> text.equals(node.getText())).findFirst().orElseThrow();
	}

	private static void click(Label label) {
		// Passes a null event, so this works only for handlers that ignore their argument. A label
		// with no handler throws NullPointerException.
		label.getOnMouseClicked().handle(null);
	}

	/**
	 * Runs the action on the FX thread and waits up to 10 seconds. An exception thrown by the
	 * action comes back wrapped in ExecutionException, and a stall ends in TimeoutException.
	 */
	private static <T> T onFx(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<>(action);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}
}
