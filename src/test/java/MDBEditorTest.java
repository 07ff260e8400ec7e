/*
 * Drives MDBEditor end to end by calling its action handlers directly, then checks the two tables,
 * the message field and the edit pane. Each test gets a new editor whose file chooser is a Chooser
 * that hands back whatever File the test put in chooser.file, so open, save and load use files
 * that bup and write create in a temporary folder. Operations that wait for confirmation are
 * finished by ok, which fills the edit pane's fields and runs the OK handler. Alert and About
 * dialogs are closed by pressingOk from a second thread. Components are looked up by name in the
 * frame's content pane.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor through its own menu and button handlers. The file chooser is replaced by one
 * that approves a file written by the test, and the test files are made here.
 */
public class MDBEditorTest {
	/**
	 * JUnit gives each test its own temporary folder and deletes it afterwards, so the files a
	 * test writes never reach another test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private MDBEditor editor;
	private Chooser chooser;

	/**
	 * JFileChooser's showOpenDialog and showSaveDialog both call showDialog, so every open, save
	 * and load gets the chosen file at once without showing a window.
	 */
	static class Chooser extends JFileChooser {
		File file;
		public int showDialog(Component parent, String approveButtonText) {
			setSelectedFile(file);
			return APPROVE_OPTION;
		}
	}

	@Before public void setUp() {
		editor = new MDBEditor();
		chooser = new Chooser();
		// Must be set before any handler that picks a file runs, or the editor would use its own
		// chooser.
		editor.files = chooser;
	}

	@After public void tearDown() {
		editor.dispose();
	}

	/** Ballads 0-2, Jazz 3-6 (a group Swing with sub-entry " Swing2"), Rock 7-31 (25 entries). */
	private static List<String[]> records() {
		List<String[]> records = new ArrayList<>();
		records.add(new String[] {"Ballads", "Ballad1", "10", "80"});
		records.add(new String[] {"Ballads", "Ballad2", "12", "90"});
		records.add(new String[] {"Jazz", "Swing", "5", "140"});
		records.add(new String[] {"Jazz", " Swing2", "5", "150"});
		records.add(new String[] {"Jazz", "Bop", "125", "200"});
		records.add(new String[] {"Jazz", "Cool", "130", "110"});
		records.add(new String[] {"Ballads", "Ballad3", "12", "100"});
		for (int i = 0; i < 25; i++) records.add(new String[] {"Rock", "Rock" + (i < 10 ? "0" : "") + i, "20", "" + (100 + i)});
		return records;
	}

	private File bup(String name, List<String[]> records) throws Exception {
		// 616 slots of 288 bytes fill the span from 24 up to the checksum exactly (24 + 616 * 288
		// = 177432), which is why the full-table test uses 616 records.
		byte[] b = new byte[177436];
		for (int r = 0; r < records.size(); r++) {
			String[] rec = records.get(r);
			int o = 24 + 288 * r;
			System.arraycopy(rec[1].getBytes("ISO-8859-1"), 0, b, o, rec[1].length());
			System.arraycopy(rec[0].getBytes("ISO-8859-1"), 0, b, o + 20, rec[0].length());
			b[o + 16] = 1;
			// Styles above 127, such as 130, are stored through the byte cast with the same low
			// eight bits, so 130 becomes the byte 0x82.
			b[o + 37] = (byte) Integer.parseInt(rec[2]);
			b[o + 39] = 8;
			int tempo = Integer.parseInt(rec[3]);
			// Tempo is stored high byte first. For Swing, record 2 starts at 24 + 2 * 288 = 600,
			// so its tempo 140 goes in as 0 at 860 and 140 at 861.
			b[o + 260] = (byte) (tempo >> 8);
			b[o + 261] = (byte) tempo;
		}
		// The checksum is written only after all record bytes are set. ByteBuffer is big-endian by
		// default, and 177432 is the last four bytes of the image.
		ByteBuffer.wrap(b).putInt(177432, sum(b));
		return write(name, b);
	}

	private File write(String name, byte[] bytes) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), bytes);
		return file;
	}

	private static int sum(byte[] b) {
		int sum = 0;
		ByteBuffer words = ByteBuffer.wrap(b);
		// Adds the big-endian ints of every four-byte word from 24 up to the checksum, wrapping on
		// overflow. The word at 860 holding Swing's tempo, bytes 0, 140, 0, 0, adds 140 << 16 =
		// 9175040.
		for (int i = 24; i < 177432; i += 4) sum += words.getInt(i);
		return sum;
	}

	private void open(File file) {
		chooser.file = file;
		editor.openMenuItem_ActionEvents();
	}

	/**
	 * Always writes to saved.bup, so each save overwrites the last one. The returned path is the
	 * test's own field, not the chooser's selection.
	 */
	private File save() {
		chooser.file = new File(tmp.getRoot(), "saved.bup");
		editor.saveMenuItem_ActionEvents();
		return chooser.file;
	}

	/**
	 * Rebuilds music.bup from records() on every call, so earlier saves do not leak into it.
	 */
	private void openAndClick(int category) throws Exception {
		open(bup("music.bup", records()));
		clickCategory(category);
	}

	@SuppressWarnings("unchecked")
	private <T extends Component> T find(String name) {
		return (T) find(editor.getContentPane(), name);
	}

	private static Component find(Container container, String name) {
		return find(container, c -> name.equals(c.getName()));
	}

	/**
	 * Searches depth first, in component order, and returns the first match or null. Swing
	 * components are Containers, so the search also goes into scroll panes and viewports.
	 */
	private static Component find(Container container, Predicate<Component> wanted) {
		for (Component c : container.getComponents()) {
			if (wanted.test(c)) return c;
			Component inner = c instanceof Container ? find((Container) c, wanted) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	private MyTable catTable() { return find("catTable"); }
	private MyTable mdTable() { return find("mdTable"); }
	private String message() { return this.<JTextField>find("message1").getText(); }
	/**
	 * The edit pane shows while an operation waits for OK or Cancel.
	 */
	private boolean editing() { return find("editPane").isVisible(); }

	/** A click on a row, as the mouse gives it. */
	private void clickCategory(int row) { catTable().changeSelection(row, 0, false, false); }
	private void clickEntry(int row) { mdTable().changeSelection(row, 0, false, false); }

	/**
	 * Concatenating with an empty string turns a null cell into "null". trim drops the padding
	 * around stored names, such as the padded "Jazz".
	 */
	private String cell(MyTable table, int row, int col) {
		return ("" + table.getValueAt(row, col)).trim();
	}

	private String[] column(MyTable table) {
		String[] names = new String[table.getRowCount()];
		for (int i = 0; i < names.length; i++) names[i] = cell(table, i, 0);
		return names;
	}

	/**
	 * A null argument leaves that field as the editor filled it.
	 */
	private void ok(String newName, String tempo) {
		if (newName != null) this.<JTextField>find("newName").setText(newName);
		if (tempo != null) this.<JTextField>find("newTempo").setText(tempo);
		editor.okButton_ActionEvents();
	}

	/** Runs the action, which opens a modal dialog, and presses the dialog's OK button. */
	private JDialog pressingOk(Runnable action) throws Exception {
		JDialog[] shown = new JDialog[1];
		Thread closer = new Thread(() -> {
			// shown[0] is written by the poller. join makes that write visible to the test thread
			// before the assertion reads it.
			for (int i = 0; i < 500 && shown[0] == null; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) shown[0] = (JDialog) w;
				}
				try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			}
			// doClick must run on the event dispatch thread, hence invokeLater.
			if (shown[0] != null) SwingUtilities.invokeLater(() -> okButton(shown[0]).doClick());
		});
		closer.start();
		action.run();
		closer.join(10000);
		assertNotNull("a dialog opened", shown[0]);
		return shown[0];
	}

	private static AbstractButton okButton(Container container) {
		return (AbstractButton) find(container, c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()));
	}

	/**
	 * The test expects the stored style 5 to be shown as newStyle[6], one item higher, and the
	 * leading blank of " Swing2" to be shown as a dash.
	 */
	@Test public void openListsCategoriesAndTheEntriesOfAClickedOne() throws Exception {
		openAndClick(1);
		assertArrayEquals(new String[] {"Ballads", "Jazz", "Rock"}, column(catTable()));
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Bop", "Cool"}, column(mdTable()));
		assertEquals(editor.newStyle[6], cell(mdTable(), 0, 1));
		assertEquals("A", cell(mdTable(), 0, 2));
		assertEquals("140", cell(mdTable(), 0, 3));
		clickCategory(0);
		assertArrayEquals(new String[] {"Ballad1", "Ballad2", "Ballad3"}, column(mdTable()));
		clickEntry(2);
		assertEquals(2, mdTable().getSelectedRow());
	}

	/**
	 * The rename makes the file unsaved, so New first asks in the edit pane and keeps the three
	 * categories until OK. Inserting into the empty file then gives a single placeholder entry.
	 */
	@Test public void newAsksFirstWhenUnsavedThenStartsAnEmptyFile() throws Exception {
		openAndClick(1);
		editor.catRenameButton_ActionEvents();
		ok("Modern", null);
		editor.newMenuItem_ActionEvents();
		assertTrue(editing());
		assertEquals(3, catTable().getRowCount());
		ok(null, null);
		assertEquals(0, catTable().getRowCount());
		assertEquals(0, mdTable().getRowCount());
		editor.catInsertButton_ActionEvents();
		ok("Mine", null);
		assertArrayEquals(new String[] {"Mine"}, column(catTable()));
		assertArrayEquals(new String[] {"***UNASSIGNED***"}, column(mdTable()));
	}

	/**
	 * 126 built-in styles (items 0-125) plus 120 names from the file give 246 items. Bop's stored
	 * 125 shows as item 126, the first user name, by the same one-up step as Swing's 5.
	 */
	@Test public void loadUserStylesPutsTheNamesIntoTheStyleLists() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 120; i++) text.append("User").append(i).append("\r\n");
		chooser.file = write("styles.txt", text.toString().getBytes("ISO-8859-1"));
		editor.loadMenuItem_ActionEvents();
		JComboBox<?> box = find("newStyleBox");
		assertEquals(246, box.getItemCount());
		assertEquals(editor.newStyle[125], box.getItemAt(125));
		assertEquals("User0", box.getItemAt(126));
		assertEquals("User119", box.getItemAt(245));
		openAndClick(1);
		assertEquals("User0", cell(mdTable(), 2, 1));
	}

	/**
	 * 280 is the upper tempo limit. The test recomputes the checksum from the saved bytes and
	 * compares it with the stored one.
	 */
	@Test public void saveWritesAFileWithItsChecksumThatOpensAgainWithTheChange() throws Exception {
		openAndClick(1);
		clickEntry(2);
		editor.entryUpdateButton_ActionEvents();
		ok(null, "280");
		File saved = save();
		assertTrue(editor.fileSaved);
		byte[] bytes = Files.readAllBytes(saved.toPath());
		assertEquals(177436, bytes.length);
		assertEquals(sum(bytes), ByteBuffer.wrap(bytes).getInt(177432));
		open(saved);
		clickCategory(1);
		assertEquals("280", cell(mdTable(), 2, 3));
	}

	@Test public void saveStoresANegativeChecksumWithZeroBytes() throws Exception {
		byte[] bytes = Files.readAllBytes(bup("music.bup", records()).toPath());
		open(write("music.bup", bytes));
		ByteBuffer first = ByteBuffer.wrap(bytes);
		// The two images differ only in the word at 64, so if saving shifts the sum by the same
		// amount for both, the second save sums to exactly -65536. As an int that is 0xFFFF0000:
		// negative, with both low bytes zero.
		first.putInt(64, first.getInt(64) - 65536 - sum(Files.readAllBytes(save().toPath())));
		open(write("tuned.bup", bytes));
		assertEquals(-65536, ByteBuffer.wrap(Files.readAllBytes(save().toPath())).getInt(177432));
	}

	/**
	 * The Alert is dismissed through pressingOk, and no file with the refused name appears.
	 */
	@Test public void saveRefusesANameWithoutBup() throws Exception {
		openAndClick(1);
		File text = new File(tmp.getRoot(), "saved.txt");
		chooser.file = text;
		assertEquals("Alert", pressingOk(editor::saveMenuItem_ActionEvents).getTitle());
		assertFalse(text.exists());
	}

	/**
	 * Clicking away and back reloads the entry list, proving the four Jazz entries moved to the
	 * new name.
	 */
	@Test public void renameCategoryRenamesItsEntriesToo() throws Exception {
		openAndClick(1);
		editor.catRenameButton_ActionEvents();
		assertEquals("Jazz", this.<JTextField>find("newName").getText().trim());
		ok("Modern", null);
		assertArrayEquals(new String[] {"Ballads", "Modern", "Rock"}, column(catTable()));
		clickCategory(0);
		clickCategory(1);
		assertEquals(4, mdTable().getRowCount());
		assertFalse(editor.fileSaved);
	}

	@Test public void insertCategoryAfterTheSelectedOne() throws Exception {
		openAndClick(1);
		editor.catInsertButton_ActionEvents();
		ok("Latin", null);
		assertArrayEquals(new String[] {"Ballads", "Jazz", "Latin", "Rock"}, column(catTable()));
		assertArrayEquals(new String[] {"***UNASSIGNED***"}, column(mdTable()));
		clickCategory(3);
		assertEquals(25, mdTable().getRowCount());
	}

	/**
	 * The confirmation message quotes the name. Removing Jazz's four entries takes the count from
	 * 32 to 28, and Ballads becomes the shown category.
	 */
	@Test public void deleteCategoryRemovesItsEntries() throws Exception {
		openAndClick(1);
		editor.catDeleteButton_ActionEvents();
		assertTrue(message().contains("'Jazz"));
		ok(null, null);
		assertArrayEquals(new String[] {"Ballads", "Rock"}, column(catTable()));
		assertEquals(28, editor.tableNum);
		assertArrayEquals(new String[] {"Ballad1", "Ballad2", "Ballad3"}, column(mdTable()));
	}

	/**
	 * Move takes the selected category, waits for a click on the target, and places it after the
	 * target on OK. Deleting Rock00 and then saving and reopening checks that the new order and
	 * the deletion were written. Moving Ballads after Jazz (row 2) then leaves Ballads shown and
	 * Rock first.
	 */
	@Test public void moveCategoryAfterTheClickedOne() throws Exception {
		openAndClick(2);
		editor.catMoveButton_ActionEvents();
		clickCategory(0);
		ok(null, null);
		assertArrayEquals(new String[] {"Ballads", "Rock", "Jazz"}, column(catTable()));
		clickEntry(0);
		editor.entryDeleteButton_ActionEvents();
		ok(null, null);
		open(save());
		assertArrayEquals(new String[] {"Ballads", "Rock", "Jazz"}, column(catTable()));
		clickCategory(2);
		assertEquals(4, mdTable().getRowCount());
		clickCategory(1);
		assertEquals(24, mdTable().getRowCount());
		assertEquals("Rock01", cell(mdTable(), 0, 0));
		clickCategory(0);
		editor.catMoveButton_ActionEvents();
		clickCategory(2);
		ok(null, null);
		clickEntry(0);
		editor.entryUpdateButton_ActionEvents();
		ok("First", null);
		assertArrayEquals(new String[] {"First", "Ballad2", "Ballad3"}, column(mdTable()));
		clickCategory(0);
		assertEquals("Rock01", cell(mdTable(), 0, 0));
	}

	@Test public void updateEntryOfALongCategoryShowsItScrolledIntoView() throws Exception {
		// Both blocks run on the event thread. The second runs after any events the first queued,
		// such as the scroll, so the visible rectangle is settled. The frame must be visible for
		// the table to have a viewport size.
		SwingUtilities.invokeAndWait(() -> {
			try {
				editor.setVisible(true);
				openAndClick(2);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			clickEntry(24);
			editor.entryUpdateButton_ActionEvents();
			ok("Rock Last", "150");
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Rock Last", cell(mdTable(), 24, 0));
			assertEquals("150", cell(mdTable(), 24, 3));
			assertTrue(mdTable().getVisibleRect().contains(mdTable().getCellRect(24, 0, true)));
			assertFalse(mdTable().getVisibleRect().contains(mdTable().getCellRect(0, 0, true)));
		});
	}

	/**
	 * Insert fills in the selected entry's tempo, 140. With style item 7 the new entry lands after
	 * the Swing group and before Bop, and the count rises from 32 to 33.
	 */
	@Test public void insertEntryGoesBeforeTheFirstHigherStyle() throws Exception {
		openAndClick(1);
		clickEntry(0);
		editor.entryInsertButton_ActionEvents();
		assertEquals("140", this.<JTextField>find("newTempo").getText());
		this.<JComboBox<?>>find("newStyleBox").setSelectedIndex(7);
		ok("Blues", "120");
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Blues", "Bop", "Cool"}, column(mdTable()));
		assertEquals(33, editor.tableNum);
	}

	@Test public void insertEntryRefusesBadNameOrTempo() throws Exception {
		openAndClick(1);
		clickEntry(0);
		editor.entryInsertButton_ActionEvents();
		// Each case shows its message, keeps the edit pane open and adds nothing. 17 letters is
		// one over the limit, and 31 and 281 sit just outside 32-280.
		String[][] cases = {
			{"", "120", "The new MD name should contain at least 1 valid character"},
			{"ABCDEFGHIJKLMNOPQ", "120", "The new MD name must not exceed 16 characters"},
			{"Blues", "31", "The new Tempo must be in the range 32-280"},
			{"Blues", "281", "The new Tempo must be in the range 32-280"}};
		for (String[] c : cases) {
			ok(c[0], c[1]);
			assertEquals(c[2], message());
			assertTrue(editing());
			assertEquals(32, editor.tableNum);
		}
	}

	@Test public void deleteEntry() throws Exception {
		openAndClick(1);
		clickEntry(2);
		editor.entryDeleteButton_ActionEvents();
		ok(null, null);
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Cool"}, column(mdTable()));
		assertEquals(31, editor.tableNum);
	}

	/**
	 * The test expects Bop, in its new place, to show newStyle[11], the item one above Ballad1's
	 * stored style 10, rather than its own style.
	 */
	@Test public void moveEntryAfterTheClickedEntryOfAnotherCategory() throws Exception {
		openAndClick(1);
		clickEntry(2);
		editor.entryMoveButton_ActionEvents();
		clickCategory(0);
		clickEntry(0);
		ok(null, null);
		assertArrayEquals(new String[] {"Ballad1", "Bop", "Ballad2", "Ballad3"}, column(mdTable()));
		assertEquals(editor.newStyle[11], cell(mdTable(), 1, 1));
		clickCategory(1);
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Cool"}, column(mdTable()));
	}

	/**
	 * The copy is placed after the clicked row 3 and becomes selected row 4. Rock keeps all 25
	 * entries, and the count rises from 32 to 33.
	 */
	@Test public void copyEntryKeepsTheSource() throws Exception {
		openAndClick(2);
		clickEntry(0);
		editor.entryCopyButton_ActionEvents();
		clickCategory(1);
		clickEntry(3);
		ok(null, null);
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Bop", "Cool", "Rock00"}, column(mdTable()));
		assertEquals(4, mdTable().getSelectedRow());
		clickCategory(2);
		assertEquals(25, mdTable().getRowCount());
		assertEquals(33, editor.tableNum);
	}

	/**
	 * While an operation waits, the other buttons are disabled. Cancel restores them and keeps the
	 * selected row and the row count.
	 */
	@Test public void cancelDropsThePendingOperation() throws Exception {
		openAndClick(1);
		clickEntry(1);
		editor.entryDeleteButton_ActionEvents();
		assertFalse(find("EntryInsertButton").isEnabled());
		editor.cancelButton_ActionEvents();
		assertFalse(editing());
		assertTrue(find("EntryInsertButton").isEnabled());
		assertEquals(1, mdTable().getSelectedRow());
		assertEquals(4, mdTable().getRowCount());
	}

	/**
	 * In group mode, every operation is refused while the sub-entry is selected, and each message
	 * is dismissed with OK. Bop has no sub-entries, so updating it changes Bop alone and Cool
	 * keeps 110. Deleting Swing also removes -Swing2.
	 */
	@Test public void groupModeRefusesSubEntriesAndTakesWholeGroups() throws Exception {
		openAndClick(1);
		this.<JCheckBox>find("GroupBox").setSelected(true);
		clickEntry(1);
		editor.entryUpdateButton_ActionEvents();
		assertEquals("Can not updata Group when sub-entry is selected", message());
		ok(null, null);
		editor.entryDeleteButton_ActionEvents();
		assertEquals("Can not delete Group when sub-entry is selected", message());
		ok(null, null);
		editor.entryMoveButton_ActionEvents();
		assertEquals("Can not move Group when sub-entry is selected", message());
		ok(null, null);
		editor.entryCopyButton_ActionEvents();
		assertEquals("Can not copy Group when sub-entry is selected", message());
		ok(null, null);
		assertEquals(32, editor.tableNum);
		clickEntry(2);
		editor.entryUpdateButton_ActionEvents();
		ok(null, "99");
		assertArrayEquals(new String[] {"99", "110"}, new String[] {cell(mdTable(), 2, 3), cell(mdTable(), 3, 3)});
		clickEntry(2);
		editor.entryDeleteButton_ActionEvents();
		ok(null, null);
		assertArrayEquals(new String[] {"Swing", "-Swing2", "Cool"}, column(mdTable()));
		clickEntry(0);
		editor.entryDeleteButton_ActionEvents();
		ok(null, null);
		assertArrayEquals(new String[] {"Cool"}, column(mdTable()));
	}

	/**
	 * 616 records fill every slot. Copy still waits for a target and is refused only on OK.
	 */
	@Test public void fullTableRefusesInsertsAndCopies() throws Exception {
		List<String[]> records = new ArrayList<>();
		for (int i = 0; i < 616; i++) records.add(new String[] {"Full", "E" + i, "1", "120"});
		open(bup("full.bup", records));
		editor.catInsertButton_ActionEvents();
		assertEquals("Table is full. New category can not be inserted", message());
		ok(null, null);
		editor.entryInsertButton_ActionEvents();
		assertEquals("Table is full. New MD entry can not be inserted", message());
		ok(null, null);
		editor.entryCopyButton_ActionEvents();
		clickEntry(1);
		ok(null, null);
		assertEquals("Can not perform copy. Too few empty entries in table", message());
		assertEquals(616, editor.tableNum);
	}

	/**
	 * Both a 100-byte file and a correct image without .bup are refused with an Alert, and nothing
	 * is loaded.
	 */
	@Test public void openRefusesAWrongLengthOrExtension() throws Exception {
		File shortFile = write("short.bup", new byte[100]);
		assertEquals("Alert", pressingOk(() -> open(shortFile)).getTitle());
		File otherName = bup("music.dat", records());
		assertEquals("Alert", pressingOk(() -> open(otherName)).getTitle());
		assertEquals(0, catTable().getRowCount());
	}

	@Test public void aboutBoxOpensCentredAndOkClosesIt() throws Exception {
		JDialog about = pressingOk(editor::about_BoxMenuItem_ActionEvents);
		assertEquals("About", about.getTitle());
		assertEquals(new Dimension(400, 300), about.getSize());
		// Centred over the 735 by 590 frame: (735 - 400) / 2 = 167 with integer division, and (590
		// - 300) / 2 = 145, each added to the frame's position.
		assertEquals(new Point((735 - 400) / 2 + editor.getX(), (590 - 300) / 2 + editor.getY()), about.getLocation());
		assertFalse(about.isShowing());
	}
}
