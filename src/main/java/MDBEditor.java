/*
 * Edits the music database held in a 177436-byte bup backup file. openMdb reads the bytes,
 * buildRecord splits them into 616 MdbRecord objects, and buildMdbTable regroups these into
 * mdbTable rows ordered by category and then by style. The category and entry tables on screen are
 * filled from mdbTable by setupCatTable, showButton_ActionEvents and setupMdTable, and every edit
 * changes only mdbTable, mostly through move. Each edit button writes a prompt into the edit pane
 * and stores an operation code in mode; okButton_ActionEvents later runs the matching operation,
 * and cancelButton_ActionEvents drops it. Saving runs the other way: buildMdbRecordsOut, buildMdb
 * and computeChecksum rebuild mdbBytes, which is then written whole, while catFirstMd, catLastMd,
 * catRow, lastmdRow and tableNum carry state between clicks.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The frame is its own ListSelectionListener. setupCatTable attaches it to the category table's
 * selection model so that valueChanged can refresh the entry table when another category is
 * picked.
 */
class MDBEditor extends JFrame implements ListSelectionListener {
    private JMenuItem ivjAbout_BoxMenuItem = null;
	/**
	 * One ActionListener instance serves every button, menu item and combo box. initConnections
	 * registers it on each component, and its actionPerformed routes each event by its source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JMenuItem ivjExitMenuItem = null;
	private JMenu ivjFileMenu = null;
	private JMenu ivjHelpMenu = null;
	private JPanel ivjJFrameContentPane = null;
	private JSeparator ivjJSeparator1 = null;
	private JMenuBar ivjMDBEditorJMenuBar = null;
	private JPanel ivjMDBEditorPane = null;
	private JMenuItem ivjNewMenuItem = null;
	private JMenuItem ivjOpenMenuItem = null;
	private JMenuItem ivjSaveMenuItem = null;
	private JButton ivjCatDeleteButton = null;
	private JButton ivjCatInsertButton = null;
	private JButton ivjCatRenameButton = null;
	private JButton ivjEntryDeleteButton = null;
	private JButton ivjEntryInsertButton = null;
	private JButton ivjEntryUpdateButton = null;
	private JButton ivjCatMoveButton = null;
	private JButton ivjEntryMoveButton = null;
	private JCheckBox ivjGroupBox = null;
	private JButton ivjEntryCopyButton = null;

    /**
     * A single chooser shared by fileDialog and styleDialog. It is created at the end of
     * initialize, so it exists only for frames built through the no-argument constructor.
     */
    public JFileChooser files;

	private JLabel ivjJLabel1 = null;
	private JTextField ivjInputFilePath = null;
	/**
	 * Set by openMdb and also by openUsn, so after user style names are loaded it holds the text
	 * file's name rather than the bup file's name.
	 */
	public String inputFileName = null;
	public String ext = null;		//extension, i.e. last 3 characters
	public File lastInputDir = new File("D:\\Psr9000\\MDB-Editor");	//Default dir for file opening
	/**
	 * The size is 24 header bytes, 616 records of 288 bytes and a 4-byte checksum: 24 + 616 × 288
	 * = 177432, plus 4 gives 177436. openMdb and newMenuItem_ActionEvents both replace this array
	 * with a fresh one of the same size.
	 */
	public byte[] mdbBytes = new byte[177436];
	/**
	 * Set by saveMenuItem_ActionEvents from computeChecksum just before its four bytes are stored
	 * at the end of mdbBytes.
	 */
	public int checksum;					//File checksum, stored in the last four bytes
	/**
	 * buildMdbTable overwrites their unknown1 bytes as a processed mark, so after it runs these
	 * objects no longer match the file in that byte.
	 */
	public MdbRecord[] mdbRecords;			//The 616 MD database entries, as they are in the mdb-file
	private JButton ivjShowButton = null;
	public File lastOutputDir = new File("D:\\Psr9000\\MDB-Editor");	//Default dir for file saving
	/**
	 * 1232 is twice 616. move first shifts rows down by the moved count before it closes the gap
	 * at the source, so the rows past tableNum are needed as scratch space.
	 */
	public MdbRow[] mdbTable = new MdbRow[1232];	//Category-ordered MD entries
	public String[] catNames;				//Array of Category names
	public int catNum;						//Number of Category names in catName array
	/**
	 * The count of live rows at the front of mdbTable. move and buildMdbTable update it, and the
	 * scans over live rows stop here.
	 */
	public int tableNum=0;					//Number of MDs in Table
	/**
	 * Always 616 slots. Only indexes below tableNum are filled, and buildMdb reads only those.
	 */
	public MdbRecord[] mdbRecordsOut;		//Records to be written when saving
	private JScrollPane ivjcatPane = null;
	private MyTable ivjcatTable = null;
	private JScrollPane ivjmdPane = null;
	private MyTable ivjmdTable = null;
	private JTextField ivjcatEntryNum = null;
	private JTextField ivjcatNum = null;
	private JTextField ivjentryNum = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel111 = null;
	private JLabel ivjJLabel112 = null;
	public String catName;				//Name of current Category
	/**
	 * Both are set by showButton_ActionEvents for the category on screen. Every entry operation
	 * reads them to turn a row of the entry table into an mdbTable row (mdbTable row = catFirstMd
	 * + entry row).
	 */
	public int catFirstMd;				//Index of first MD in Category
	public int catLastMd;				//Index of last  MD in Category
	private JTextField ivjcatName = null;
	private JLabel ivjJLabel12 = null;
	private JLabel ivjJLabel1121 = null;
	private JButton ivjcancelButton = null;
	private JPanel ivjeditPane = null;
	private JLabel ivjJLabel113 = null;
	private JLabel ivjJLabel1131 = null;
	private JLabel ivjJLabel1132 = null;
	private JLabel ivjJLabel1133 = null;
	private JTextField ivjmessage1 = null;
	private JTextField ivjnewName = null;
	private JTextField ivjnewTempo = null;
	private JComboBox ivjnewVar = null;
	private JButton ivjokButton = null;
	/**
	 * Codes set by the edit buttons and menu items and dispatched in okButton_ActionEvents: 1
	 * renames, 2 inserts, 3 deletes and 4 moves a category; 5 updates, 6 inserts, 7 deletes, 8
	 * moves and 9 copies an entry; 10 opens and 11 creates a file after an unsaved-changes prompt.
	 * move also reads it: values above 7 make pasted rows take the selected category's name, and 2
	 * makes a type-3 insert create a category placeholder.
	 */
	public int mode = 0;							//What to do under Ok-button, 0 = nothing pending
	/**
	 * A value of -1 means no category. newMenuItem_ActionEvents and a successful save reset it to
	 * -1. In mode 4, showButton_ActionEvents leaves it unchanged, so it keeps the category being
	 * moved.
	 */
	public int catRow = -1;							//Row in cat-Table when rename, insert, delete, move Category 
	/**
	 * The order gives combo indexes 0 to 3, which buildMdb writes into record byte 39 as 8 to 11.
	 */
	public String[] newVar = {"A", "B", "C", "D"};	//Variation choices
    /**
     * Index 0 stands for style 255 and index n for style n - 1. getmdStyles,
     * entryInsertButton_ActionEvents and entryUpdateButton_ActionEvents use this mapping; for
     * example, style 10 is shown from index 11. openUsn overwrites entries 126 to 245 with names
     * read from a text file.
     */
    public String[] newStyle = {"Current style", "0-Heart Beat", "1-8 Beat 1", "2-8 Beat 2", "3-8 Beat 3", "4-8 Beat 4",
		"5-6/8 Slow Rock", "6-Spicy Beat", "7-8 Beat Adria", "8-Off Beat", "9-8 Beat Rock 1", "10-Piano Ballad",
		"11-Guitar Ballad", "12-Organ Ballad", "13-Love Song", "14-8 Beat ballad 1", "15-Acoustic Ballad",
		"16-Modern 6/8", "17-Root Rock 1", "18-Soft Rock", "19-Hard Rock", "20-16 Beat 1", "21-16 Beat 2",
		"22-16 Beat 3", "23-16 Beat 4", "24-Slow & Easy", "25-Smooth Jazz", "26-Uptown Beat", "27-Jazz Rock",
		"28-Kool Shuffle", "29-West End Shuffle", "30-House Music", "31-DJ Berlin", "32-Trance 1", "33-Hip Hop",
		"34-Trip Hop", "35-Disco Chokolate", "36-70's Disco 1", "37-Saturday Night", "38-Disco Fox", "39-Techno-Polis",
		"40-Euro shop", "41-Entrance", "42-Clubdance", "43-Flip Hop", "44-Disco Samba", "45-Big Band 1",
		"46-Big Band 2", "47-Big Band 3", "48-Swing 1", "49-Swing 2", "50-Acoustic Jazz", "51-Electric Jazz",
		"52-Jazz Ballad 1", "53-Gypsy Swing", "54-Swingfox", "55-Dixieland", "56-Ragtime", "57-Big Band Ballad",
		"58-Shuffle", "59-Piano swing", "60-Soul shuffle", "61-Soul", "62-Modern R&B", "63-Rock & Roll",
		"64-Croco Twist", "65-Gospel Brothers", "66-Gospel Sisters", "67-Gospel Shuffle", "68-6/8 Blues",
		"69-Boogie Woogie 1", "70-Amazing Gospel", "71-Blueberry Blues", "72-60's Rock & Roll", "73-Funky Fusion",
		"74-Rock Shuffle", "75-Country Rock", "76-Country 2/4", "77-Country Swing 1", "78-Country Shuffle 1", "79-Country Ballad",
		"80-Country Waltz", "81-Bluegrass 1", "82-Hoedown", "83-Country Brothers", "84-Guitar Pop",
		"85-Samba City", "86-Samba Rio", "87-Bossa Nova", "88-Fast Bossa", "89-Mambo 1",
		"90-Caribbean", "91-Carnival", "92-Gypsy Rumba", "93-Pop Rumba", "94-Sheriff Reggae",
		"95-US March", "96-German March 1", "97-6/8 March", "98-Polka Oberkrainer", "99-Waltz Oberkrainer",
		"100-Guitar Serenade", "101-Tarantella 1", "102-Polka Pop 1", "103-Jazz Waltz", "104-Slow Waltz",
		"105-Viennese Waltz", "106-English Waltz", "107-Slowfox 1", "108-Quickstep", "109-Tango",
		"110-Samba", "111-Rumba", "112-Cha Cha Cha", "113-Pasodoble 1", "114-Jive",
		"115-Metronome 1/4", "116-Metronome 2/4", "117-Metronome 3/4", "118-Metronome 4/4", "119-Metronome 6/8",
        "120-Bass Chord Hold 1", "121-Bass Chord Hold 2", "122-Bass Chord Hold 3", "123-Bass Chord Hold 4", "124-Bass Chord Hold 5",
		"F125-60's Rock 1", "F126-60's Rock 2", "F127-8 Beat 5", "F128-8 Beat Rock 2", "F129-8 Beat Rock 3",
		"F130-8 Beat Ballad 2", "F131-Barock", "F132-Root Rock 2", "F133-Root Rock 3", "F134-Slow Rock",
		"F135-No Data", "F136-No Data", "F137-No Data", "F138-No Data", "F139-No Data",
		"F140-Uptown Shuffle", "F141-LA Groove", "F142-Funk", "F143-Analog Ballad", "F144-Hip Hop Pop",
		"F145-16Beat Ballad 1", "F146-16Beat Ballad 2", "F147-EP Ballad", "F148-Pop Ballad", "F149-16Beat Rock Ballad",
		"F150-No Data", "F151-No Data", "F152-No Data", "F153-No Data", "F154-No Data",
		"F155-6/8 Trance", "F156-16Beat Dance Shuffle", "F157-70's Disco 2", "F158-Dance Funk",
        "F159-Dance Soul", "F160-Disco", "F161-Disco Fusion", "F162-Disco Hands",
        "F163-Eurobeat", "F164-Groundbeat", "F165-Handbag", "F166-Party Pop",
        "F167-Soul Dance", "F168-Techno 1", "F169-Trance 2", "F170-Bebop",
        "F171-Big Band Shuffle", "F172-Cat Groove", "F173-Foxtrot 1", "F174-Foxtrot 2",
        "F175-Jazz Ballad 2", "F176-Lounge Piano", "F177-Midnight Swing", "F178-Miller Ballad",
        "F179-Organ Quickstep", "F180-No Data", "F181-No Data", "F182-No Data",
        "F183-No Data", "F184-No Data", "F185-16 Beat Funk", "F186-60's Rock 3",
        "F187-Blues Shuffle", "F188-Boogie Woogie 2", "F189-Lovely Shuffle",
        "F190-Motown", "F191-Motown Soul", "F192-Soul Beat", "F193-Pop Shuffle", "F194-Twist",
        "F195-No Data", "F196-No Data", "F197-No Data", "F198-No Data", "F199-No Data",
		"F200-Bluegrass 2", "F201-Carpenter", "F202-Country Two Step", "F203-Country 8 Beat 2",
        "F204-Country 8 Beat 1", "F205-Country Pop", "F206-Country Swing 2", "F207-Cowboy Boogie",
        "F208-Cowboy Rock", "F209-Singer Song Writer", "F210-No Data", "F211-No Data",
        "F212-No Data", "F213-No Data", "F214-No Data", "F215-Espagnola", "F216-Rumba Flamenco",
        "F217-Salsa", "F218-Rumba Island", "F219-Piano Rumba", "F220-Beguine", "F221-Guitar Bossa",
        "F222-Bossa Band", "F223-Happy Reggae", "F224-Jumbo Reggae", "F225-No Data", "F226-No Data",
        "F227-No Data", "F228-No Data", "F229-No Data", "F230-Showtune", "F231-Polka Pop 2",
        "F232-German March 2", "F233-Jig", "F234-Reel", "F235-Musette",
        "F236-Swing Waltz", "F237-Pop Waltz", "F238-Christmas 3/4", "F239-Christmas 4/4",
        "F240-No Data", "F241-No Data", "F242-No Data", "F243-No Data", "F244-No Data"};
	private JComboBox ivjnewStyleBox = null;
	/**
	 * The mdbTable row of the entry picked by entryCopyButton_ActionEvents. entryMoveCopy reads it
	 * later, when OK is pressed.
	 */
	public int moveCopyFrom;
	/**
	 * Cleared by move, catRename and entryUpdate. While it is false, Open and New first ask for
	 * confirmation through modes 10 and 11.
	 */
	public boolean fileSaved = true;

	/**
	 * newMenuItem_ActionEvents copies these into the first 24 bytes of mdbBytes. An opened file
	 * keeps the header it was read with.
	 */
	public byte[] headerBytes =
		{0, 74, 62, -96, 0, 2, -75, 12, 0, 0, 0, 0, 0, 0, 0, 0, 77, 68, 66, 57, 95, 49, 48, 48};
				//Header written when a new file is created
	public byte[] regSet2 = {32, 60, 82, -1, 32, 116, 84, 92, 41, 64, 45, 64, 45, 0, 64, 85, 64, 42, 64, 64, 95, 64, 0,
							23, 45, 0, 42, 23, 80, 38, 28, 0, 0, 0, 26, 50, 0, 0, 40, 100, 0, 0, 0, 0, 0, 0, 0, 14, 0, 32, 127, 0, 123,
							127, 0, 123, 0, 0, 33, 0, 117, 27, 0, 112, 0, 0, 112, 52, 0, 112, 28, 0, 114, 64, 0, 64, 64, 64, 60, 64, 64,
							78, 55, 0, 64, 64, 64, 70, 62, 64, 81, 62, 0, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64,
							64, 64, 0, 0, 112, 0, 0, 60, 64, 0, 0, 0, 0, 0, 2, 0, 64, 64, 64, 64, 0, 1, 1, 17, 66, 8, 127, 3, 17, 0, 36,
							0, 0, 127, 0, 112, 0, 0, 100, 64, 40, 0, 0, 0, 0, 2, 0, 64, 64, 64, 64, 127, 0, 115, 64, 0, 55, 64, 36, 100,
							0, 0, 0, 2, 18, 64, 64, 64, 98, 0, 0, 112, 48, 0, 100, 64, 0, 0, 0, 0, 0, 2, 26, 64, 64, 64, 68, 1, 1, 1,
							127, 21, 0, 0, 12, 127, 21, 8, 0, 22, 127, 1, 17, 0, 60, 0, 0, 1, 72, 2, 0, 0};	//Default registration data for new entries

	/**
	 * buildMdbRecordsOut copies the first 26 of these bytes into the regset3 of each row whose
	 * oldNr is 998, together with a regset1 of 127.
	 */
	public byte[] regSet3 = {41, 82, 64, 64, 64, 64, 64, 127, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * The row within the shown category's entry table to reselect after a refresh. A value of -1
	 * tells showButton_ActionEvents to start at row 0. The edit buttons set it before they open
	 * the edit pane.
	 */
	public int lastmdRow = -1;
	/**
	 * Filled by openUsn with exactly 120 names, one per CR LF line.
	 */
	public String[] userStyles;
	private JSeparator ivjJSeparator2 = null;
	private JMenuItem ivjLoadMenuItem = null;
	/**
	 * The raw content of the last text file read by openUsn.
	 */
	public byte[] usnBytes;

/**
 * Builds and wires all components through initialize, which also creates the shared file chooser.
 */
public MDBEditor() {
	super();
	initialize();
}

/**
 * Unlike the no-argument constructor, this one does not call initialize, so no components,
 * listeners or file chooser are set up.
 */
public MDBEditor(String title) {
	super(title);
}
    
/**
 * Places the about box over the middle of this frame. With a 735 × 590 frame at (100, 50) and a
 * 400 × 300 box, x = (735 - 400) / 2 + 100 = 267 and y = (590 - 300) / 2 + 50 = 195; integer
 * division drops the half pixel.
 */
public void about_BoxMenuItem_ActionEvents() {
	MdbEditorAboutBox about = new MdbEditorAboutBox();
	
    Dimension dialogSize = about.getPreferredSize();			//Centre aboutbox
    Dimension frameSize = this.getSize();
    Point loc = this.getLocation();
    about.setLocation((frameSize.width  - dialogSize.width ) / 2 + loc.x,
                      (frameSize.height - dialogSize.height) / 2 + loc.y);

	// The box is modal, so show returns only after it is closed.
	about.setModal(true);
	about.show();
}
/**
 * fill mdbBytes with data enough to build an MDB file when saved
 * mdbBytes was previously filled by openMdb with 177.436 bytes from a bup file
 */
public void buildMdb() {		//This rebuilds mdbBytes from mdbRecordsOut

	// i is the byte offset of the record being written. Records follow the 24-byte header back to
	// back.
	int i = 24;				//Skip header
	
	try {
		// Only the first tableNum output records are written, in mdbTable order, so the saved
		// record order becomes the category order shown on screen.
		for (int j=0; j < tableNum; j++) {
		
			// The name field is 16 bytes. Positions past the name's length stay zero, and a longer
			// name would be cut at 16. The cast to byte keeps only the low 8 bits of each char.
			for (int k=0; k < 16; k++) {
				mdbBytes[i+k] = 0;				//Initialise with zeros
				if ((k < mdbRecordsOut[j].mdName.length()) ) {
					byte c = (byte) mdbRecordsOut[j].mdName.charAt(k);
					// This undoes buildRecord, which turns a space in the first two positions into
					// '-' for display.
					if (k < 2 && c == 45) c = 32;			//change '-' to ' '
					mdbBytes[i+k] = c;
				}
			}
			// Bytes 16 to 19 hold the delete flag, unknown1, unknown2 and style1 of the output
			// record.
			mdbBytes[i+16] = mdbRecordsOut[j].deleteFlag;
			mdbBytes[i+17] = mdbRecordsOut[j].unknown1;
			mdbBytes[i+18] = mdbRecordsOut[j].unknown2;
			mdbBytes[i+19] = mdbRecordsOut[j].style1;
			// Bytes 20 to 35 hold the category name, padded with zeros after its last character.
			for (int k=0; k < 16; k++)  {
				mdbBytes[i+20+k] = 0;
				if ( k < mdbRecordsOut[j].catName.length() ) {
					char c = mdbRecordsOut[j].catName.charAt(k);
					mdbBytes[i+20+k] = (byte) c;
				}
			}
			mdbBytes[i+36] = mdbRecordsOut[j].unknown3;
			mdbBytes[i+37] = (byte) mdbRecordsOut[j].style2;
			mdbBytes[i+38] = mdbRecordsOut[j].regset1;
			// Byte 39 codes the variation as 8 to 11 for A to D. For any other string, the byte
			// keeps whatever it held before.
			if (mdbRecordsOut[j].variation.equals("A")) mdbBytes[i+39] = 8;
			if (mdbRecordsOut[j].variation.equals("B")) mdbBytes[i+39] = 9;
			if (mdbRecordsOut[j].variation.equals("C")) mdbBytes[i+39] = 10;
			if (mdbRecordsOut[j].variation.equals("D")) mdbBytes[i+39] = 11;
			// Bytes 40 to 259 hold the 220 registration bytes, taken over from the source record
			// or from the defaults.
			for (int k=0; k<220; k++)  mdbBytes[i+40+k] = mdbRecordsOut[j].regset2[k];
		
			// Tempo is stored big-endian in bytes 260 and 261, and the high byte is written only
			// as 0 or 1. For example, 280 becomes 1 and 24, and 120 becomes 0 and 120.
			if (mdbRecordsOut[j].tempo > 255) {
				mdbBytes[i+260] = 1;
				mdbBytes[i+261] = (byte) (mdbRecordsOut[j].tempo - 256);
			} else {
				mdbBytes[i+260] = 0;
				mdbBytes[i+261] = (byte) mdbRecordsOut[j].tempo;
			}
			// Bytes 262 to 287 hold the 26 trailing registration bytes. i then advances by the
			// 288-byte record size.
			for (int k=0; k<26; k++)   		  mdbBytes[i+262+k] = mdbRecordsOut[j].regset3[k];
			i += 288;
		}

		// Zeroes the records left over from the opened file, from the end of the last written
		// record up to the checksum slot. With 600 rows, this clears offsets 172824 to 177431,
		// which is 16 records.
		if (tableNum < 616) { 			//Do not write garbage after last entry
			for (int j=i; j < 177432; j++)  
				mdbBytes[j] = 0;	//The last 4 bytes in mdbBytes hold the checksum
		}

    } catch ( IndexOutOfBoundsException ab ) {
            // Index errors are only printed. The bytes written up to that point stay in mdbBytes.
            System.out.println("Index error in buildMdb");
    }
}
/**
 * Builds the output records from mdbTable. Entries taken from the opened file
 * keep their registration data; new entries get the default registration data.
 */
public void buildMdbRecordsOut() {
	// Output record i copies mdbTable row i, so the output order is the category order. unknown1
	// to unknown3 are written as 0. style1 and style2 both come from the row's style, style1 as a
	// byte, so 200 becomes -56.
	int oldNr  = 0;
	// Always 616 slots. Only the first tableNum are filled here.
	mdbRecordsOut = new MdbRecord[616];
	
	for (int i=0; i<tableNum; i++) {				//For each entry
	
		mdbRecordsOut[i] = new MdbRecord();
		oldNr = mdbTable[i].oldNr;
		mdbRecordsOut[i].mdName = mdbTable[i].mdName;
		mdbRecordsOut[i].catName   = mdbTable[i].catName;
		mdbRecordsOut[i].deleteFlag = mdbTable[i].deleteFlag;
		mdbRecordsOut[i].variation = mdbTable[i].variation;
		mdbRecordsOut[i].tempo = mdbTable[i].tempo;
		mdbRecordsOut[i].style1 = (byte) mdbTable[i].style;
		mdbRecordsOut[i].style2 = mdbTable[i].style;
		mdbRecordsOut[i].unknown1 = 0;
		mdbRecordsOut[i].unknown2 = 0;
		mdbRecordsOut[i].unknown3 = 0;
 
		// oldNr is the row's index in mdbRecords when the row came from the opened file. The
		// output record refers to that record's registration arrays rather than copying them, so a
		// copied entry and its source share the same arrays.
		if (mdbTable[i].oldNr < 616) {		//oldNr > 615 is new entry
			mdbRecordsOut[i].regset1 = mdbRecords[oldNr].regset1;
			mdbRecordsOut[i].regset2 = mdbRecords[oldNr].regset2;
			mdbRecordsOut[i].regset3 = mdbRecords[oldNr].regset3;				
		}
		// Rows made by move type 3 (new categories and new entries) carry oldNr 998. They get
		// regset1 127 and fresh copies of regSet2 and regSet3.
		if (mdbTable[i].oldNr == 998) {		//oldNr = 998 is new entry or Category
			mdbRecordsOut[i].regset1 = 127;
			mdbRecordsOut[i].regset2 = new byte[220];
			mdbRecordsOut[i].regset3 = new byte[26];			
			for (int j=0; j<220; j++) mdbRecordsOut[i].regset2[j] = regSet2[j];
			for (int j=0; j<26;  j++) mdbRecordsOut[i].regset3[j] = regSet3[j];
		}
	}
}
/**
 * Builds the category-ordered catNames and mdbTable arrays from mdbRecords.
 * For each new category found, its entries are added in order of ascending style.
 */
public void buildMdbTable() {
   // This local hides the field until the end of the method, where the field is set from it.
   int tableNum = 0;
   int styleFound;
   
//First fill mdtable and catNames
	catNames = new String[100];
	// catNames was just replaced by a 100-slot array. catInsert and catMove also use slots past
	// catNum while shifting names.
	catNum = 0;
	// Fresh MdbRow objects for all 1232 rows, so old row contents never survive a reload.
	for (int i=0; i<1232; i++) mdbTable[i] = new MdbRow();
	// Each record that is not yet marked as processed and has a style above 0 starts a new
	// category. All later records with that name are then collected at once, which keeps each
	// category's rows together in mdbTable.
	for (int i=0; i<616; i++) {
		// unknown1 doubles as a processed mark. Setting it to 1 makes deleted records (flag 0)
		// fail every later test. A record whose file byte 17 is already nonzero is skipped in the
		// same way.
		if (mdbRecords[i].deleteFlag == 0) 			//Skip this entry if it is deleted
			mdbRecords[i].unknown1 = 1;
		if (mdbRecords[i].unknown1 == 0 && mdbRecords[i].style2 > 0) {
			String currentCatName = mdbRecords[i].catName;

//Find catName-related entries in mdbRecords
			catNames[catNum] = currentCatName;
			catNum++;
			styleFound = 1; 		//false = 0, true = 1
			// Each pass appends all rows with the smallest remaining style, so styles come out in
			// ascending order and equal styles keep file order. For example, if records 10, 11 and
			// 12 of one category have styles 5, 2 and 5, pass one appends 11, pass two appends 10
			// and 12, and pass three finds nothing and ends the loop.
			while (styleFound != 0) {			//while another style was found
				styleFound = 0;
				int p = 300;				//Must be above 255
//First find smallest new style number for catName
				for (int j=i; j<616; j++) {
					if (mdbRecords[j].unknown1 == 0 &&
						mdbRecords[j].catName.equals(currentCatName) &&
					    mdbRecords[j].style2 < p) {
						styleFound = 1;		//true = 1 on return to while {} loop
						p = mdbRecords[j].style2;
					}
				}
			 		
//Then write catname-related entries with smallest style number to mdbTable
				for (int j=i; j<616; j++) {
					if (mdbRecords[j].unknown1 == 0 &&
						mdbRecords[j].catName.equals(currentCatName) &&
					    mdbRecords[j].style2 == p) {
							mdbTable[tableNum].catName = mdbRecords[j].catName;
							mdbTable[tableNum].mdName = mdbRecords[j].mdName;
							mdbTable[tableNum].deleteFlag = mdbRecords[j].deleteFlag;
							mdbTable[tableNum].style = mdbRecords[j].style2;
							mdbTable[tableNum].variation = mdbRecords[j].variation;
							mdbTable[tableNum].tempo = mdbRecords[j].tempo;
							// oldNr keeps the record index so that buildMdbRecordsOut can reuse
							// that record's registration bytes.
							mdbTable[tableNum].oldNr = j;
							// Marked as processed so that the next pass and later categories skip
							// this record.
							mdbRecords[j].unknown1 = 1;
				 			tableNum++;
				 	}
				}
			}
		}
	}
   this.tableNum = tableNum;
//Fill rest of mdtable with last entry, so that event table exception does not occur
	if (tableNum<616) {
		// Rows tableNum to 615 receive the last file record's names, so the loops that scan 616
		// rows calling catName.equals (showButton_ActionEvents, catInsert, catMove) find a name
		// there. tableNum is not changed by this.
		for (int k=tableNum; k<616; k++) {
			mdbTable[k].catName = mdbRecords[615].catName;
			mdbTable[k].mdName  = mdbRecords[615].mdName;
		}
	}
}
/**
 * Builds mdbRecords[k] from the 288 bytes starting at offset j in mdbBytes.
 */
public void buildRecord(int k, int j) {
	// j is the record's byte offset; openMdb passes 24 + 288 × k, so k = 2 gives offset 600. Java
	// bytes are signed, so a, b and c hold -128 to 127 until they are corrected.
	int a, b, c;
try {
	mdbRecords[k] = new MdbRecord();
	
//MDNAME
	mdbRecords[k].mdName = "";
	// A space in the first two name positions is shown as '-', and zero bytes become spaces, so
	// every name read from a file is exactly 16 characters long.
	for (int m=0; m<16; m++) {				//MD name, 16 characters
			c = mdbBytes[j+m];
			if (m < 2 && c == 32) c = 45;	//change ' ' to '-'
			if ( c==0 ) c = 32;
		mdbRecords[k].mdName = mdbRecords[k].mdName + (char) c;
	}
	mdbRecords[k].deleteFlag = mdbBytes[j+16];	//Delete flag: 0 = deleted
	mdbRecords[k].unknown1 	= mdbBytes[j+17];	//Also used as 'processed' mark in buildMdbTable
	mdbRecords[k].unknown2 	= mdbBytes[j+18];
	mdbRecords[k].style1	= mdbBytes[j+19];

//CATNAME
	mdbRecords[k].catName = "";
	// Zero bytes become spaces here too, so category names read from a file are always 16
	// characters long, including padding.
	for (int m=20; m < 36; m++) {
			c = mdbBytes[j+m];
			if (c == 0) c = 32;
		mdbRecords[k].catName = mdbRecords[k].catName + (char) c;
	}  
	mdbRecords[k].unknown3 = mdbBytes[j+36];
	// style2 is read as unsigned: byte -1 becomes 255, which the style lists show at index 0.
	mdbRecords[k].style2   = mdbBytes[j+37];
	if (mdbRecords[k].style2 < 0)  mdbRecords[k].style2 += 256; 
	mdbRecords[k].regset1   = mdbBytes[j+38];

	// Codes other than 8 to 11 leave variation unset.
	if (mdbBytes[j+39] == 8)  mdbRecords[k].variation = "A";
	if (mdbBytes[j+39] == 9)  mdbRecords[k].variation = "B";
	if (mdbBytes[j+39] == 10) mdbRecords[k].variation = "C";
	if (mdbBytes[j+39] == 11) mdbRecords[k].variation = "D";
	
//REGSET2
	mdbRecords[k].regset2 = new byte[220];
	for (int m=40; m < 260; m++) {
	  mdbRecords[k].regset2[m-40] = mdbBytes[j+m];
	}

	// Tempo = high × 256 + low after both bytes are made unsigned. Bytes 0 and 200 give 200, and
	// bytes 1 and 24 give 280.
	a = mdbBytes[j+260];
	if (a < 0) a += 256; 
	b = mdbBytes[j+261];
	if (b < 0) b += 256; 
	mdbRecords[k].tempo = a * 256 + b;

//REGSET3
	mdbRecords[k].regset3 = new byte[26];
	for (int m=262; m < 288; m++) {
	  mdbRecords[k].regset3[m-262] = mdbBytes[j+m];
	}
 } catch(  ArrayIndexOutOfBoundsException  ab ) {
    // Out-of-range offsets are only printed, and the record is left partly filled.
    System.out.println("array index out of bounce");
 } catch(  IndexOutOfBoundsException  ab ) {
    System.out.println("index out of bounce");
 }
}

/**
 * Drops the pending operation. It hides the edit pane, clears mode and re-enables the buttons
 * without touching mdbTable.
 */
public void cancelButton_ActionEvents() {
	geteditPane().setVisible(false);
	// The rectangle is the edit pane's bounds (11, 450, 711 × 82) widened by one pixel on each
	// side, so the area of the hidden pane is redrawn.
	getMDBEditorPane().repaint(10,449,713,84);
	mode=0;
	enableAllButtons();
	// Selects a neighbouring row first and then lastmdRow, so the last call moves the selection
	// from another row back to lastmdRow.
	if (lastmdRow == 0) getmdTable().setSelectedRow(lastmdRow + 1);
		else getmdTable().setSelectedRow(lastmdRow - 1);
	getmdTable().setSelectedRow(lastmdRow);
}
/**
 * Updates mdbTable. Must first have been selected in menu, then clicking OK.
 */
public boolean catDelete() {
  // Shifts later names one place left over the deleted one. The read at i + 1 = catNum reaches one
  // slot past the last name, which is inside the 100-slot array.
  for (int i=catRow; i<catNum; i++) {		//Update catNames
  	catNames[i] = catNames[i+1]; 
  }
  // catNum must drop before setupCatTable runs, so the rebuilt table has one row fewer.
  catNum--;
  setupCatTable();

//Correct mdbTable
  int deleted = catLastMd - catFirstMd + 1;
  // Rows catFirstMd to catLastMd are the category's rows as last set by showButton_ActionEvents;
  // with 10 and 14, five rows go. Type 4 ignores toRow. It shifts every later row up by that count
  // (rows from 15 move to 10) and lowers tableNum.
  move(catFirstMd, 999, deleted, 4);
  // Selects the preceding category, so the entry table shows a neighbour of the deleted one.
  if (catRow > 0) getcatTable().setSelectedRow(catRow - 1);
  showButton_ActionEvents();					
  return true;
}

public void catDeleteButton_ActionEvents() {
  catRow = getcatTable().getSelectedRow();		//catRow defined from menu only
  if (! catNames[catRow].equals(getcatName().getText())) 
  	showButton_ActionEvents(); 						//catRow may have changed since catName was set

  // Only the confirmation text is shown here. Nothing changes until OK runs catDelete through mode
  // 3.
  getmessage1().setText("Press OK to confirm delete of Category '"+
  					getcatName().getText()+"' holding "+getcatEntryNum().getText()+" entries.");
  getnewName().setVisible(false);
  getnewStyleBox().setVisible(false); 
  getnewVar().setVisible(false);
  getnewTempo().setVisible(false);
  disableAllButtons();
  geteditPane().setVisible(true);
  mode=3;
}

public boolean catInsert() {
  int i, k;
  
  String nextCatName;
  int lastRow;
  
//Check that text length is between 1 and 16
  String newCatName = getnewName().getText();
  // A false return keeps the edit pane open in mode 2 with this message, so the name can be
  // corrected and OK pressed again.
  if (newCatName.length() == 0) {
	getmessage1().setText("The new Category name should contain at least 1 valid character");
	return false;
  }
  if (newCatName.length() > 16) {
	getmessage1().setText("The new Category name must not exceed 16 characters");
	return false;
  }
  // The category name field shown on screen is also where move type 3 reads the category for new
  // entries.
  getcatName().setText(newCatName);

//Now remember which category is hit
  int selectedCatRow = getcatTable().getSelectedRow(); //Row after which the new category is inserted
  // Read before the shift. This name ends up just after the new one, and its first row in mdbTable
  // is where the placeholder row goes.
  nextCatName = catNames[selectedCatRow+1];
  
//Shift catNames to create space for insertion of an empty row
  for (i=0; i < catNum - selectedCatRow - 1; i++) {
  	// Shifts names from the end down to selectedCatRow + 1 one place right. With catNum 5 and
  	// selectedCatRow 1, it copies 4 to 5, 3 to 4 and 2 to 3, which frees slot 2.
  	catNames[catNum-i] = catNames[catNum-i-1];
  }

//Insert new catName after the selected row
  catNames[selectedCatRow+1] = newCatName;
  catNum++;
  setupCatTable();
  
//Find row where next catName begins 
  if (selectedCatRow != catNum-2) {
	lastRow = 0;
	// Scans all 616 rows and relies on the filler names that buildMdbTable puts past tableNum.
	for (k=0; k<616; k++) {
		if (mdbTable[k].catName.equals(nextCatName)) {
			lastRow = k;				//Insertion point for new entry
			break;
		}
	}
  } else lastRow = tableNum;

//Make room and add new Category
  move(999, lastRow, 1, 3);
  // Just before this, move type 3 in mode 2 writes one placeholder row named ***UNASSIGNED*** with
  // style 0, variation A, tempo 120, oldNr 998 and the new category name, and raises tableNum by
  // 1. Selecting the new category and refreshing then points catFirstMd and catLastMd at that row.
  getcatTable().setSelectedRow(selectedCatRow+1);
  showButton_ActionEvents();

  return true;
}

public void catInsertButton_ActionEvents() {
  // catRow is -1 when no category is selected, so the refresh check is skipped in that case.
  catRow = getcatTable().getSelectedRow();
  if (catRow != -1) {
  	if (! catNames[catRow].equals(getcatName().getText())) 
		showButton_ActionEvents(); 
  }
  
  // 616 rows is the file's record capacity. Mode 0 makes OK just close the pane.
  if (tableNum == 616) {
	getmessage1().setText("Table is full. New category can not be inserted");
	disableAllButtons(); 
	geteditPane().setVisible(true); 
	mode = 0;
		return;
  }

  // The name field keeps its previous text. catInsert reads it when OK is pressed in mode 2.
  getmessage1().setText("Set Name for the new Category and then press OK");
  getnewName().setVisible(true);
  getnewStyleBox().setVisible(false); 
  getnewVar().setVisible(false);
  getnewTempo().setVisible(false);
  disableAllButtons(); 
  geteditPane().setVisible(true); 
  mode = 2;
}
/**
 * Moves the category in catRow to after the selected category.
 */
public boolean catMove() {
  // Runs on OK in mode 4. catRow is the category to move, which showButton_ActionEvents keeps in
  // that mode, and the current selection is the category to paste after.
  int i, k;
  String nextCatName;
  int p=0;
  int lastRow;

//Now remember which category is hit
  int selectedCatRow = getcatTable().getSelectedRow(); //Row after which the category is pasted
  // Pasting after the category itself or after the one just above it leaves the order unchanged.
  // In that case false is returned, and the pane stays open.
  if (selectedCatRow != catRow && selectedCatRow != catRow-1) {		//do not bother if equal
  	nextCatName = catNames[selectedCatRow+1];
  
//Number of entries in category
  int qty = catLastMd - catFirstMd + 1;

//Shift catNames to create space for insertion of an empty row
	if (selectedCatRow < catRow) p = 1;
	// Opens a slot at selectedCatRow + 1, as in catInsert. When the destination lies above, this
	// shift pushes the moved name one slot further down, so p = 1 reads it from catRow + 1.
	for (i=0; i < catNum - selectedCatRow - 1; i++) {
		catNames[catNum-i] = catNames[catNum-i-1];
	}

//Re-insert catNames, but with the one hit moving up and the older ones following
	catNames[selectedCatRow+1] = catNames[catRow+p];
	// Closes the hole left by the moved name; the last read goes two slots past catNum, inside the
	// array. With A, B, C, D, E, catRow 3 and selectedCatRow 0, the shift gives A, B, B, C, D, E.
	// Copying D into slot 1 gives A, D, B, C, D, E, and this loop from slot 4 then gives A, D, B,
	// C, E with catNum unchanged.
	for (i=catRow+p; i<catNum+1; i++){
		catNames[i] = catNames[i+1];
  	}
	setupCatTable();
  
//Find row where next catName begins 
	if (selectedCatRow != catNum-1) {
	  lastRow = 0;
	  for (k=0; k<616; k++) {
		if (mdbTable[k].catName.equals(nextCatName)) {
			lastRow = k;				//Insertion point for new entry
			break;
		}
	  }
	} else lastRow = tableNum;

//Make room and insert category at its new place
	move(catFirstMd, lastRow, qty, 2);
	// The moved category now stands just after the clicked one. Selecting it and refreshing points
	// catFirstMd and catLastMd at its new rows, which the entry operations use.
	catRow = selectedCatRow + p;
	getcatTable().setSelectedRow(catRow);
	showButton_ActionEvents();
	return true;
  } else return false;
}

/**
 * Sets mode 4. After that, clicking another category only changes the selection, and catMove runs
 * when OK is pressed.
 */
public void catMoveButton_ActionEvents() {
	catRow = getcatTable().getSelectedRow();
	if (! catNames[catRow].equals(getcatName().getText())) {	//catRow may have changed since catName was set
		showButton_ActionEvents(); }
	getmessage1().setText("Click on a Category (to paste after that) and then press OK");
	getnewName().setVisible(false);
	getnewStyleBox().setVisible(false); 
	getnewVar().setVisible(false);
	getnewTempo().setVisible(false);
	disableAllButtons(); 
	geteditPane().setVisible(true); 
	mode = 4;
}

public void catPasteButton_ActionEvents() {
}

public boolean catRename() {
int i;
  
  String newCatName = getnewName().getText();
//Check text length: should be at least 1 and not exceed 16
  if (newCatName.length() == 0) {
	getmessage1().setText("The new Category name should contain at least 1 valid character");
	return false;
  }
  if (newCatName.length() > 16) {
	getmessage1().setText("The new Category name must not exceed 16 characters");
	return false;
  }
  // Updates the name array, the visible cell and the name field directly, so no full rebuild of
  // the category table is needed.
  getcatName().setText(newCatName);
  catNames[catRow] = newCatName;
  getcatTable().setValueAt(newCatName, catRow, 0);
  
//catName related entries in mdbTable should have their catName changed
	for (i=catFirstMd; i < catLastMd+1; i++) {
		// Rows catFirstMd to catLastMd are the category's rows from the last refresh. All of them
		// get the new name, so showButton_ActionEvents still finds them together.
		mdbTable[i].catName	= newCatName;
	}
	fileSaved = false;
	return true;
}

public void catRenameButton_ActionEvents() {

  // Refreshes first if the selected row no longer matches the category on screen, so catFirstMd
  // and catLastMd belong to the category being renamed.
  catRow = getcatTable().getSelectedRow();
  if (! catNames[catRow].equals(getcatName().getText())) 
  	showButton_ActionEvents(); 								//catRow may have changed since catName was set
	getmessage1().setText("Write new Name and press OK.  max. 16 characters");
	getnewName().setVisible(true);
	// Prefills the field with the current name. catRename reads it on OK in mode 1.
	getnewName().setText(catNames[catRow]);
	getnewStyleBox().setVisible(false);
	getnewVar().setVisible(false);
	getnewTempo().setVisible(false);

	disableAllButtons(); 
	geteditPane().setVisible(true); 
	mode = 1;
}

public void catTable_FocusGained() {
	int i = getcatTable().getSelectedRow();
	System.out.println("Row "+i+" selected, catName = "+catNames[i]);
}
/** Computes the checksum which will be inserted in the last four bytes of the saved mdb file
 */
public int computeChecksum() {
	// Sums the 44352 big-endian 32-bit words from offset 24 to 177431, so the header and the
	// stored checksum take no part. Int addition wraps on overflow, so the result is the sum
	// modulo 2^32 as a signed int; for example, bytes 0, 0, 1, 2 add 258. It must run after
	// buildMdb has finished the bytes.
	int a, b, c, d, i;
	int checksum = 0;
	for (i=24; i < 177432; i+=4){
	 	a = mdbBytes[i+3];
	 	if (a < 0) a += 256;
	 	b = mdbBytes[i+2];
	 	if (b < 0) b += 256;
	 	c = mdbBytes[i+1];
	 	if (c < 0) c += 256;
	 	d = mdbBytes[i];
	 	if (d < 0) d += 256;
		checksum += a + b*256 + c*256*256 + d*256*256*256;
	}
	return checksum;
}
/**Event handlers and window initialization
 *
 */
private void connEtoC1() {
	// Each connEto wrapper calls one handler and passes any Throwable to handleException. That
	// method's body is empty, so a failing handler stops where it failed, with no output and with
	// the screen left as it was at that point.
	try {
		this.catRenameButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC10() {
	try {
		this.entryCopyButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC11() {
	try {
		this.loadMenuItem_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC12() {
	try {
		this.groupBox_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC13() {
	try {
		this.newMenuItem_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC14() {
	try {
		this.openMenuItem_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC15() {
	try {
		this.saveMenuItem_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC16() {
	try {
		this.okButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC17() {
	try {
		this.about_BoxMenuItem_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC18() {
	try {
		this.showButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC19() {
	try {
		this.cancelButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC2() {
	try {
		this.catInsertButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC3() {
	try {
		this.catDeleteButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC4() {
	try {
		this.catMoveButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC5() {
	try {
		this.newStyleBox_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC6() {
	try {
		this.entryUpdateButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC7() {
	try {
		this.entryInsertButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC8() {
	try {
		this.entryDeleteButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC9() {
	try {
		this.entryMoveButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		// Disposing the frame fires windowClosed, where the listener added in main ends the
		// program.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disable all option buttons
 */
public void disableAllButtons() {
	// Runs whenever the edit pane opens, and from initConnections, so only OK and Cancel act until
	// the operation finishes or is cancelled. The two tables still accept clicks.
	getCatRenameButton().setEnabled(false);
	getCatInsertButton().setEnabled(false);
	getCatDeleteButton().setEnabled(false);
	getCatMoveButton().setEnabled(false);
	getEntryUpdateButton().setEnabled(false);
	getEntryInsertButton().setEnabled(false);
	getEntryDeleteButton().setEnabled(false);
	getEntryMoveButton().setEnabled(false);
	getEntryCopyButton().setEnabled(false);
	getShowButton().setEnabled(false);
	getGroupBox().setEnabled(false);
}
/**
 * Re-enable all option buttons
 */
public void enableAllButtons() {
	// Called after OK and Cancel, after each refresh through showButton_ActionEvents and after
	// each rebuild through setupCatTable.
	getCatRenameButton().setEnabled(true);
	getCatInsertButton().setEnabled(true);
	getCatDeleteButton().setEnabled(true);
	getCatMoveButton().setEnabled(true);
	getEntryUpdateButton().setEnabled(true);
	getEntryInsertButton().setEnabled(true);
	getEntryDeleteButton().setEnabled(true);
	getEntryMoveButton().setEnabled(true);
	getEntryCopyButton().setEnabled(true);
	getShowButton().setEnabled(true);
	getGroupBox().setEnabled(true);
}

public void entryCopyButton_ActionEvents() {
  // Shared by copy and move. entryMoveButton_ActionEvents sets mode 8 first, so mode is still 0
  // only for a copy, which switches it to 9.
  String verb = "move";
  if (mode == 0) {
  	mode = 9;
  	verb = "copy";
  }
  disableAllButtons();
  int mdMoveRow = getmdTable().getSelectedRow();		//Row of MD to be moved
  // Translates the entry-table row into an mdbTable row: with catFirstMd 40 and row 3, the result
  // is 43.
  int tableRow  = catFirstMd + mdMoveRow;			//Row in table of MD to be moved
  lastmdRow = mdMoveRow;
  
  String mdName = mdbTable[tableRow].mdName;
  moveCopyFrom = tableRow;
  // In group mode only a head entry can be taken. Names starting with a space or '-' are
  // sub-entries that belong to the head above them.
  if (getGroupBox().isSelected()) {
  	byte b = (byte) mdbTable[tableRow].mdName.charAt(0);
  	if (b != 32 && b != 45) {
  		getmessage1().setText("Click on a Category to "+verb+" the group '"+mdName+
  			"' into this and press OK");
	} else {
  		getmessage1().setText("Can not "+verb+" Group when sub-entry is selected");
  		// Mode 0 makes OK just close the pane.
  		mode = 0; 
  	}
  } else  {
  	// Only the Show button is re-enabled while the user picks a row as the insertion point, which
  	// may be in another category.
  	getmessage1().setText(
  		"Click on insertion point in MD table (change Category if needed) for entry '"+mdName+"' and press OK");
  	getShowButton().setEnabled(true);
  }
  getnewName().setVisible(false);
  getnewStyleBox().setVisible(false); 
  getnewVar().setVisible(false);
  getnewTempo().setVisible(false);
  geteditPane().setVisible(true); 
}

public boolean entryDelete() {
//Determine the entry hit (selectedMdRow  + catFirstMd = mdbTableRow)
  int selectedMdRow = getmdTable().getSelectedRow();		//Row of MD to be deleted within catName
  int tableRow  = catFirstMd + selectedMdRow;			//Row in table of MD to be deleted
  
//Number of the lines to be deleted (only entry + subentries must be regarded)
  int itemsAffected = 1;
  int endRow = tableNum;
  // In group mode the block runs from the head row to the row before the next head or the next
  // change of style, within the category.
  if (getGroupBox().isSelected()) {
  	byte b = (byte) mdbTable[tableRow].mdName.charAt(0);
  	if (b == 32 || b == 45) {
  		getmessage1().setText("Can not delete Group when sub-entry is selected");
  		return false;
  	}
  	endRow = catLastMd+1;
	// The scan runs to catLastMd. If it finds no end, endRow stays catLastMd + 1, and the
	// block runs to the category's end.
	for (int j=tableRow+1; j < catLastMd+1; j++) {
		byte c = (byte) mdbTable[j].mdName.charAt(0);
		if (c != 32 && c != 45) {
			endRow = j;
			break; 
		}
		if (mdbTable[j].style != mdbTable[tableRow].style) {
			endRow = j;
			break; 
		}
	}
	// With head 10, sub-entries 11 and 12, and a head at 13, three rows are affected. move type 4
	// then shifts later rows up over them and lowers tableNum by that count.
	itemsAffected = endRow - tableRow;
  }
 
//Correct mdbtable
	move(tableRow, 999, itemsAffected, 4);
	showButton_ActionEvents();					
	return true;
}

public void entryDeleteButton_ActionEvents() {

  String word = "entry";
  // Only checks the selection and shows the confirmation. entryDelete does the removal on OK in
  // mode 7.
  int selectedMdRow = getmdTable().getSelectedRow();		//Row of MD to be deleted within catName
  int tableRow  = catFirstMd + selectedMdRow;			//Row in mdbTable of MD to be deleted
  lastmdRow = selectedMdRow;

  getnewName().setVisible(false);
  getnewStyleBox().setVisible(false); 
  getnewVar().setVisible(false);
  getnewTempo().setVisible(false);
  disableAllButtons();
  if (getGroupBox().isSelected()) {
  	word = "group";
  	byte b = (byte) mdbTable[tableRow].mdName.charAt(0);
  	if (b == 32 || b == 45) {
  		getmessage1().setText("Can not delete Group when sub-entry is selected");
  		mode = 0;
  		geteditPane().setVisible(true);
  		return;
  	}
  }
  getmessage1().setText("Press OK to confirm delete of "+word+" '"+mdbTable[tableRow].mdName+"'");
  mode = 7;
  geteditPane().setVisible(true);
}

public boolean entryInsert() {
	String newName = getnewName().getText();
	// Combo index 0 means style 255, and index n means style n - 1.
	int newStyle = getnewStyleBox().getSelectedIndex() - 1;
	if (newStyle < 0) newStyle = 255;
	String newVar = ""+getnewVar().getSelectedItem();
	// A non-numeric tempo makes parseInt throw before any check. The exception ends in
	// handleException, so the pane stays open and mode is unchanged.
	int newTempo = Integer.parseInt(getnewTempo().getText());
//Check that name length is between 1 and 16 and that newTempo is in range
	if (newName.length() == 0) {
		getmessage1().setText("The new MD name should contain at least 1 valid character");
		return false;
	}
	if (newName.length() > 16) {
		getmessage1().setText("The new MD name must not exceed 16 characters");
		return false;
	}
	// 32 to 280 is the accepted range. buildMdb stores values above 255 with a high byte of 1.
	if (newTempo < 32 || newTempo > 280) {
		getmessage1().setText("The new Tempo must be in the range 32-280");
		return false;
	}

//Insert before the first entry of the category with a higher style
  int lastRow  = catLastMd + 1;
  // Keeps the category in style order: the new row goes before the first row whose style is
  // higher, or after the last row. With styles 3, 5, 5, 9 and new style 5, it lands before the 9.
  // move type 3 then shifts rows down from there and writes the new entry from the edit fields,
  // with oldNr 998.
  for (int j=catFirstMd; j < catLastMd+1; j++) {
  	if (mdbTable[j].style > newStyle) {
  		lastRow = j;
		break; 
	}
  }
  
//Change mdbtable
	move(lastRow, lastRow, 1, 3);
	showButton_ActionEvents(); 			//Update table of entries and catName
	return true;
}

public void entryInsertButton_ActionEvents() {
  if (tableNum == 616) {
	getmessage1().setText("Table is full. New MD entry can not be inserted");
	disableAllButtons(); 
	getnewName().setVisible(false);
	getnewStyleBox().setVisible(false); 
	getnewVar().setVisible(false);
	getnewTempo().setVisible(false);
	geteditPane().setVisible(true);
	mode = 0;
	return;
  }
 
  int selectedMdRow = getmdTable().getSelectedRow();	//Position of new entry in catName group
  int tableRow  = catFirstMd + selectedMdRow;			//Position of new entry in mdbTable
  // The marker goes one row below the selected one, and showButton_ActionEvents reselects it after
  // the insert.
  lastmdRow = selectedMdRow + 1;
  
  getmessage1().setText("Input new MD data and press OK. The new style determines the insertion point.");
  getnewName().setText("");         				//Leave it blank
  int styleno = mdbTable[tableRow].style + 1;		//Index 0 of the style box is style 255
  // Style 255 gives 256, which wraps to index 0.
  if (styleno == 256) styleno = 0;
  getnewStyleBox().setSelectedIndex(styleno);
  getnewVar().setSelectedItem("A");
  // Prefills the tempo of the selected entry. The new row's position still depends only on the
  // style chosen.
  getnewTempo().setText(""+mdbTable[tableRow].tempo);

  getnewName().setVisible(true);
  getnewStyleBox().setVisible(true);
  getnewVar().setVisible(true);
  getnewTempo().setVisible(true);
  disableAllButtons(); 
  geteditPane().setVisible(true); 
  mode = 6;
}

public void entryMoveButton_ActionEvents() {
	mode = 8; 						//Tells entryCopyButton_ActionEvents that this is a move
	entryCopyButton_ActionEvents();
}

/**
 * Runs on OK in mode 8 (move) or 9 (copy) for the row saved in moveCopyFrom. The destination comes
 * from the current selection: a clicked entry row or, in group mode, the clicked category.
 */
public boolean entryMoveCopy() {
  	int lastRow = 0;
	int startRow = moveCopyFrom;
	int qty = 1;
	int newRow = startRow + 1;
	// Only 1 (copy) and 2 (move) occur here. Types 3 and 4 belong to the insert and delete
	// operations.
	int type = 1;
	
// Note: type = 1: copy, 2: move, 3: insert new an item, 4: delete an item
  if (mode == 8) type = 2;
  	
  // Groups are only moved or copied from their head row. The block then ends before the next head
  // name or the next style change.
  if (getGroupBox().isSelected()) {
  	byte b = (byte) mdbTable[startRow].mdName.charAt(0);
  	if (b == 32 || b == 45) {
  		getmessage1().setText("Can not move/copy Group when sub-entry is selected");
  		return false;
  	}
  	// With rows 20 (head), 21 and 22 (sub-entries) and a head at 23, endRow becomes 23, so qty is
  	// 3.
  	int endRow = tableNum + 1;
	for (int j=startRow + 1; j < endRow; j++) {
		byte c = (byte) mdbTable[j].mdName.charAt(0);
		if (c != 32 && c != 45) {
			endRow = j;
			break; 
		}
		if (mdbTable[j].style != mdbTable[startRow].style) {
			endRow = j;
			break; 
		}
	}
	qty = endRow - startRow;				//Rows affected

//Insert before the first entry of the selected category with a higher style
	showButton_ActionEvents();				//Update catName
	// The refresh just before this switches catFirstMd and catLastMd to the category selected as
	// destination before the insertion row is searched.
	int newStyle = mdbTable[startRow].style;
    lastRow = catLastMd + 1;
	// The group goes before the first row of the destination category whose style is higher than
	// the group's, or after its last row.
	for (int j=catFirstMd; j < catLastMd+1; j++) {
  		if (mdbTable[j].style > newStyle) {
  			lastRow = j;
			break;
		}
	}
  } else {
	// Without grouping, the single row is pasted right after the clicked entry. move then gives it
	// the style of the row above it and the name of the category in catRow.
	newRow = getmdTable().getSelectedRow() + catFirstMd;	//Row clicked by entryMove/Copy
	lastRow = newRow + 1;
  }
 
//Change mdbtable
	if (type == 1 && tableNum + qty > 616) {
		// Only a copy grows the table, and 616 is the file's record capacity, so 614 rows and a
		// 3-row group are refused.
		getmessage1().setText("Can not perform copy. Too few empty entries in table");
		return false;
	} else {
		// Saved so that the refreshed entry table reselects the first pasted position.
		lastmdRow = lastRow - catFirstMd;
		move(startRow, lastRow, qty, type);
		showButton_ActionEvents(); 
		getmdTable().setSelectedRow(lastmdRow);
	}
	return true;
}

public boolean entryUpdate() {
	String newName = getnewName().getText();
	int newStyle = getnewStyleBox().getSelectedIndex() - 1;
	if (newStyle < 0) newStyle = 255;
	String newVar = getnewVar().getSelectedItem()+"";
	int newTempo = Integer.parseInt(getnewTempo().getText());		

//Check that name length is between 1 and 16 and that newTempo is in range
	if (newName.length() == 0) {
		getmessage1().setText("The new MD name should contain at least 1 valid character");
		return false;
	}
	if (newName.length() > 16) {
		getmessage1().setText("The new MD name must not exceed 16 characters");
		return false;
	}
	if (newTempo < 32 || newTempo > 280) {
		getmessage1().setText("The new Tempo must be in the range 32-280");
		return false;
	}

//Determine the entry hit (selectedMdRow  + catFirstMd = mdbTableRow)
  int selectedMdRow = getmdTable().getSelectedRow();		//Row of MD to be updated within catName
  int tableRow  = catFirstMd + selectedMdRow;			//Row in table of MD to be updated
  
//Number of the rows affected
  int itemsAffected = 1;
  int endRow;
  // In group mode the block is found as in entryDelete. Tempo, and a new style, then apply to the
  // whole block, while name and variation change only on the head row.
  if (getGroupBox().isSelected()) {
  	byte b = (byte) mdbTable[tableRow].mdName.charAt(0);
  	if (b == 32 || b == 45) {
  		getmessage1().setText("Can not updata Group when sub-entry is selected");
  		return false;
  	}
  	endRow = catLastMd+1;
	for (int j=tableRow + 1; j < catLastMd+1; j++) {
		byte c = (byte) mdbTable[j].mdName.charAt(0);
		if (c != 32 && c != 45) {
			endRow = j;
			break; 
		}
		if (mdbTable[j].style != mdbTable[tableRow].style) {
			endRow = j;
			break; 
		}
	}
	itemsAffected = endRow - tableRow;
  }
  
//Change mdbtable record
	mdbTable[tableRow].mdName = newName;
	mdbTable[tableRow].variation = newVar;
	for (int i=tableRow; i<tableRow+itemsAffected; i++) {
		mdbTable[i].tempo = newTempo;
	}

//Relocate the affected rows if Style changes
	if (newStyle != mdbTable[tableRow].style) {
		// A style change relocates the block before the first row of the category with a higher
		// style, keeping the category sorted. The search runs after the block's own styles have
		// been changed.
		for (int i=tableRow; i<tableRow+itemsAffected; i++) {
			mdbTable[i].style			= newStyle;
		} 
//Insert before the first entry of the category with a higher style
  int lastRow  = catLastMd + 1;
  for (int j=catFirstMd; j < catLastMd+1; j++) {
  	if (mdbTable[j].style > newStyle) {
  		lastRow = j;
		break; }
  }
	// Type 2 leaves tableNum unchanged, and move handles targets both above and below the block.
	move(tableRow, lastRow, itemsAffected, 2);
}	

	fileSaved = false;

	showButton_ActionEvents();			//Display updated entries
	
	return true;
}

public void entryUpdateButton_ActionEvents() {

  int selectedMdRow = getmdTable().getSelectedRow();		//Row of MD within catName
  lastmdRow = selectedMdRow;
  int tableRow  = catFirstMd + selectedMdRow;		//Row in entire mdbTable
  
  // The group check also runs here, so the error appears before any editing starts.
  if (getGroupBox().isSelected() ) {
  	byte b = (byte) mdbTable[tableRow].mdName.charAt(0);
  	if (b == 32 || b == 45) {
  		getmessage1().setText("Can not updata Group when sub-entry is selected");
  		mode = 0;
		getnewName().setVisible(false);
		getnewStyleBox().setVisible(false); 
		getnewVar().setVisible(false);
		getnewTempo().setVisible(false);
		disableAllButtons(); 
		geteditPane().setVisible(true);
  		return;
  	}
  }
  
  getmessage1().setText("Update MD data and press OK. NB! Changing Style will relocate entries");
  // Prefills all four fields from the selected row, using index = style + 1, with 255 wrapping to
  // 0.
  int styleno = mdbTable[tableRow].style + 1;
  if (styleno == 256) styleno = 0;
  getnewName().setText(mdbTable[tableRow].mdName);
  getnewStyleBox().setSelectedIndex(styleno);
  getnewVar().setSelectedItem(mdbTable[tableRow].variation);
  getnewTempo().setText(""+mdbTable[tableRow].tempo);

  mode = 5;
  getnewName().setVisible(true);
  getnewStyleBox().setVisible(true);
  getnewVar().setVisible(true);
  getnewTempo().setVisible(true);
  disableAllButtons(); 
  geteditPane().setVisible(true); 
}
/**
 * Open a file dialog box and return the selected file.
 * @param title is the text which will appear in the title bar
 * @param approveText is the button text
 * @param mnemonic is the button keyboard shortcut
 * @param selectedFile is the default filename (may be null)
 * @param dir is the default directory
 * @return the file or null
 */
    private File fileDialog(String title, String approveText, char mnemonic, File selectedFile, File dir) {
    	// Reuses the shared chooser, so the title, button text, directory and selected file are
    	// set again on every call.
    	files.setDialogTitle(title);						// Set up dialog box parameters
    	files.setApproveButtonText(approveText);
    	files.setApproveButtonMnemonic(mnemonic);
		files.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	files.setCurrentDirectory(dir);
    	files.rescanCurrentDirectory();
    	files.setSelectedFile(selectedFile);

        // Add filters
		ExtensionFilter filter = new ExtensionFilter(".bup", "Yamaha PSR Backup files (*.bup)");

		// The filter is installed only for this dialog and removed after it closes, so the next
		// dialog starts with only its own filter.
		files.addChoosableFileFilter(filter);
		files.setFileFilter(filter);
        int approve = files.showDialog(this, null);			// Show dialog
        files.resetChoosableFileFilters();					// Remove filters
        // null means the dialog was cancelled or closed.
        if (approve == JFileChooser.APPROVE_OPTION) {
            // Returns the selected file
            return(files.getSelectedFile());
        } else {
            return(null);
        }
    }
/**
 * Return the About_BoxMenuItem property value.
 * @return javax.swing.JMenuItem
 */
private JMenuItem getAbout_BoxMenuItem() {
	// Each component getter builds its component on the first call and returns the same instance
	// afterwards. Any Throwable raised while building goes to handleException.
	if (ivjAbout_BoxMenuItem == null) {
		try {
			ivjAbout_BoxMenuItem = new javax.swing.JMenuItem();
			ivjAbout_BoxMenuItem.setName("About_BoxMenuItem");
			ivjAbout_BoxMenuItem.setText("About Box");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAbout_BoxMenuItem;
}

	private JButton getcancelButton() {
		if (ivjcancelButton == null) {
			try {
				ivjcancelButton = new javax.swing.JButton();
				ivjcancelButton.setName("cancelButton");
				ivjcancelButton.setText("CANCEL");
				ivjcancelButton.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjcancelButton.setBounds(610, 39, 70, 25);
				ivjcancelButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcancelButton;
	}

	private javax.swing.JButton getCatDeleteButton() {
		if (ivjCatDeleteButton == null) {
			try {
				ivjCatDeleteButton = new javax.swing.JButton();
				ivjCatDeleteButton.setName("CatDeleteButton");
				ivjCatDeleteButton.setMnemonic('E');
				ivjCatDeleteButton.setText("DELETE");
				ivjCatDeleteButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjCatDeleteButton.setForeground(java.awt.Color.white);
				ivjCatDeleteButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjCatDeleteButton.setBounds(14, 180, 65, 25);
				ivjCatDeleteButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCatDeleteButton;
	}

	private javax.swing.JTextField getcatEntryNum() {
		if (ivjcatEntryNum == null) {
			try {
				ivjcatEntryNum = new javax.swing.JTextField();
				ivjcatEntryNum.setName("catEntryNum");
				ivjcatEntryNum.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjcatEntryNum.setBounds(304, 424, 31, 21);
				ivjcatEntryNum.setEditable(false);
				ivjcatEntryNum.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcatEntryNum;
	}

	private javax.swing.JButton getCatInsertButton() {
		if (ivjCatInsertButton == null) {
			try {
				ivjCatInsertButton = new javax.swing.JButton();
				ivjCatInsertButton.setName("CatInsertButton");
				ivjCatInsertButton.setMnemonic('N');
				ivjCatInsertButton.setText("INSERT");
				ivjCatInsertButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjCatInsertButton.setForeground(java.awt.Color.white);
				ivjCatInsertButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjCatInsertButton.setBounds(14, 140, 65, 25);
				ivjCatInsertButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCatInsertButton;
	}

	private javax.swing.JButton getCatMoveButton() {
		if (ivjCatMoveButton == null) {
			try {
				ivjCatMoveButton = new javax.swing.JButton();
				ivjCatMoveButton.setName("CatMoveButton");
				ivjCatMoveButton.setMnemonic('O');
				ivjCatMoveButton.setText("MOVE");
				ivjCatMoveButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjCatMoveButton.setForeground(java.awt.Color.white);
				ivjCatMoveButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjCatMoveButton.setBounds(14, 220, 65, 25);
				ivjCatMoveButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCatMoveButton;
	}

	private javax.swing.JTextField getcatName() {
		if (ivjcatName == null) {
			try {
				ivjcatName = new javax.swing.JTextField();
				ivjcatName.setName("catName");
				ivjcatName.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjcatName.setBounds(452, 31, 186, 21);
				// A read-only display of the category on screen. The button handlers compare it
				// with catNames to decide whether a refresh is needed, and move reads it for new
				// entries.
				ivjcatName.setEditable(false);
				ivjcatName.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcatName;
	}

    /**
     * Copies only the first catNum names, so the category table gets no trailing empty slots from
     * the 100-slot array.
     */
    public String[] getcatNames() {
    	String[] names = new String[catNum];
    	for (int i=0; i<catNum; i++) {
    		names[i] = catNames[i];
    	}
		return names;
    }

	private javax.swing.JTextField getcatNum() {
		if (ivjcatNum == null) {
			try {
				ivjcatNum = new javax.swing.JTextField();
				ivjcatNum.setName("catNum");
				ivjcatNum.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjcatNum.setBounds(95, 424, 31, 21);
				ivjcatNum.setEditable(false);
				ivjcatNum.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcatNum;
	}

	private javax.swing.JScrollPane getcatPane() {
		if (ivjcatPane == null) {
			try {
				ivjcatPane = new javax.swing.JScrollPane();
				ivjcatPane.setName("catPane");
				ivjcatPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjcatPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjcatPane.setBackground(java.awt.SystemColor.menu);
				ivjcatPane.setBounds(95, 60, 150, 360);
				// The pane is stored in its field before this nested call, so getcatTable's call
				// back to getcatPane returns this same pane instead of building another.
				getcatPane().setViewportView(getcatTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcatPane;
	}

	private javax.swing.JButton getCatRenameButton() {
		if (ivjCatRenameButton == null) {
			try {
				ivjCatRenameButton = new javax.swing.JButton();
				ivjCatRenameButton.setName("CatRenameButton");
				ivjCatRenameButton.setMnemonic('R');
				ivjCatRenameButton.setText("RENAME");
				ivjCatRenameButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjCatRenameButton.setForeground(java.awt.Color.white);
				ivjCatRenameButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjCatRenameButton.setBounds(14, 100, 65, 25);
				ivjCatRenameButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCatRenameButton;
	}

	/**
	 * A one-column table headed Category Name. setupCatTable fills its rows, and its selection
	 * drives valueChanged and showButton_ActionEvents.
	 */
	private MyTable getcatTable() {
		if (ivjcatTable == null) {
			try {
				ivjcatTable = new MyTable();
				ivjcatTable.setName("catTable");
				getcatPane().setColumnHeaderView(ivjcatTable.getTableHeader());
				getcatPane().getViewport().setBackingStoreEnabled(true);
				ivjcatTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
				ivjcatTable.setBorder(new EtchedBorder());
				ivjcatTable.setPreferredSize(new java.awt.Dimension(145,358));
				ivjcatTable.setFont(new java.awt.Font("monospaced", 0, 12));
				ivjcatTable.setBounds(0, 0, 145, 358);
				ivjcatTable.setEnabled(true);
				ivjcatTable.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				boolean[] var = {false};
				ivjcatTable.setResizable(var);
				ivjcatTable.setRowSelectionAllowed(true);
				int[] colWidths = {128};
				ivjcatTable.setColWidths(colWidths);
				ivjcatTable.setColumnSelectionAllowed(false);
				ivjcatTable.setColEditable(var);
				int[] colAlign = {0};
				ivjcatTable.setColAlignment(colAlign);
				String[] colHeaders = {"Category Name"};
				ivjcatTable.setHeader(colHeaders);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcatTable;
	}

	private javax.swing.JPanel geteditPane() {
		if (ivjeditPane == null) {
			try {
				ivjeditPane = new javax.swing.JPanel();
				ivjeditPane.setName("editPane");
				ivjeditPane.setBorder(new EtchedBorder());
				// Null layout, so every child uses the absolute bounds set in its getter. The OK
				// and Cancel handlers repaint exactly this area.
				ivjeditPane.setLayout(null);
				ivjeditPane.setBackground(java.awt.SystemColor.controlShadow);
				ivjeditPane.setBounds(11, 450, 711, 82);
				ivjeditPane.setVisible(true);
				// Holds the four input fields, their labels, the message line, OK and Cancel. Each
				// operation shows only the inputs it needs.
				geteditPane().add(getnewName(), getnewName().getName());
				geteditPane().add(getnewStyleBox(), getnewStyleBox().getName());
				geteditPane().add(getnewVar(), getnewVar().getName());
				geteditPane().add(getnewTempo(), getnewTempo().getName());
				geteditPane().add(getJLabel113(), getJLabel113().getName());
				geteditPane().add(getJLabel1131(), getJLabel1131().getName());
				geteditPane().add(getJLabel1132(), getJLabel1132().getName());
				geteditPane().add(getJLabel1133(), getJLabel1133().getName());
				geteditPane().add(getmessage1(), getmessage1().getName());
				geteditPane().add(getokButton(), getokButton().getName());
				geteditPane().add(getcancelButton(), getcancelButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjeditPane;
	}

	private javax.swing.JButton getEntryCopyButton() {
		if (ivjEntryCopyButton == null) {
			try {
				ivjEntryCopyButton = new javax.swing.JButton();
				ivjEntryCopyButton.setName("EntryCopyButton");
				ivjEntryCopyButton.setMnemonic('C');
				ivjEntryCopyButton.setText("COPY");
				ivjEntryCopyButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjEntryCopyButton.setForeground(java.awt.Color.white);
				ivjEntryCopyButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjEntryCopyButton.setBounds(655, 260, 65, 25);
				ivjEntryCopyButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEntryCopyButton;
	}

	private javax.swing.JButton getEntryDeleteButton() {
		if (ivjEntryDeleteButton == null) {
			try {
				ivjEntryDeleteButton = new javax.swing.JButton();
				ivjEntryDeleteButton.setName("EntryDeleteButton");
				ivjEntryDeleteButton.setMnemonic('D');
				ivjEntryDeleteButton.setText("DELETE");
				ivjEntryDeleteButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjEntryDeleteButton.setForeground(java.awt.Color.white);
				ivjEntryDeleteButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjEntryDeleteButton.setBounds(655, 180, 65, 25);
				ivjEntryDeleteButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEntryDeleteButton;
	}

	private javax.swing.JButton getEntryInsertButton() {
		if (ivjEntryInsertButton == null) {
			try {
				ivjEntryInsertButton = new javax.swing.JButton();
				ivjEntryInsertButton.setName("EntryInsertButton");
				ivjEntryInsertButton.setMnemonic('I');
				ivjEntryInsertButton.setText("INSERT");
				ivjEntryInsertButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjEntryInsertButton.setForeground(java.awt.Color.white);
				ivjEntryInsertButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjEntryInsertButton.setBounds(655, 140, 65, 25);
				ivjEntryInsertButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEntryInsertButton;
	}

	private javax.swing.JButton getEntryMoveButton() {
		if (ivjEntryMoveButton == null) {
			try {
				ivjEntryMoveButton = new javax.swing.JButton();
				ivjEntryMoveButton.setName("EntryMoveButton");
				ivjEntryMoveButton.setMnemonic('M');
				ivjEntryMoveButton.setText("MOVE");
				ivjEntryMoveButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjEntryMoveButton.setForeground(java.awt.Color.white);
				ivjEntryMoveButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjEntryMoveButton.setBounds(655, 220, 65, 25);
				ivjEntryMoveButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEntryMoveButton;
	}

	private javax.swing.JTextField getentryNum() {
		if (ivjentryNum == null) {
			try {
				ivjentryNum = new javax.swing.JTextField();
				ivjentryNum.setName("entryNum");
				ivjentryNum.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjentryNum.setBounds(521, 424, 42, 21);
				ivjentryNum.setEditable(false);
				ivjentryNum.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjentryNum;
	}

	private javax.swing.JButton getEntryUpdateButton() {
		if (ivjEntryUpdateButton == null) {
			try {
				ivjEntryUpdateButton = new javax.swing.JButton();
				ivjEntryUpdateButton.setName("EntryUpdateButton");
				ivjEntryUpdateButton.setMnemonic('U');
				ivjEntryUpdateButton.setText("UPDATE");
				ivjEntryUpdateButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjEntryUpdateButton.setForeground(java.awt.Color.white);
				ivjEntryUpdateButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjEntryUpdateButton.setBounds(655, 100, 65, 25);
				ivjEntryUpdateButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEntryUpdateButton;
	}

	private javax.swing.JMenuItem getExitMenuItem() {
		if (ivjExitMenuItem == null) {
			try {
				ivjExitMenuItem = new javax.swing.JMenuItem();
				ivjExitMenuItem.setName("ExitMenuItem");
				ivjExitMenuItem.setText("Exit");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitMenuItem;
	}

	private javax.swing.JMenu getFileMenu() {
		if (ivjFileMenu == null) {
			try {
				ivjFileMenu = new javax.swing.JMenu();
				ivjFileMenu.setName("FileMenu");
				ivjFileMenu.setText("File");
				// The File menu holds New, Open, Load User Styles, Save and Exit, with separators
				// around Load User Styles.
				ivjFileMenu.add(getNewMenuItem());
				ivjFileMenu.add(getOpenMenuItem());
				ivjFileMenu.add(getJSeparator2());
				ivjFileMenu.add(getLoadMenuItem());
				ivjFileMenu.add(getJSeparator1());
				ivjFileMenu.add(getSaveMenuItem());
				ivjFileMenu.add(getExitMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFileMenu;
	}

	private javax.swing.JCheckBox getGroupBox() {
		if (ivjGroupBox == null) {
			try {
				ivjGroupBox = new javax.swing.JCheckBox();
				ivjGroupBox.setName("GroupBox");
				ivjGroupBox.setText("  Group");
				ivjGroupBox.setBackground(java.awt.SystemColor.menu);
				ivjGroupBox.setBounds(655, 340, 64, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGroupBox;
	}

	private javax.swing.JMenu getHelpMenu() {
		if (ivjHelpMenu == null) {
			try {
				ivjHelpMenu = new javax.swing.JMenu();
				ivjHelpMenu.setName("HelpMenu");
				ivjHelpMenu.setText("Help");
				ivjHelpMenu.add(getAbout_BoxMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHelpMenu;
	}

	private javax.swing.JTextField getInputFilePath() {
		if (ivjInputFilePath == null) {
			try {
				ivjInputFilePath = new javax.swing.JTextField();
				ivjInputFilePath.setName("InputFilePath");
				ivjInputFilePath.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjInputFilePath.setBounds(175, 6, 464, 21);
				// Shows the path of the last opened bup file. openMdb writes to the field
				// directly.
				ivjInputFilePath.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInputFilePath;
	}

	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				getJFrameContentPane().add(getMDBEditorPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	private javax.swing.JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Input File:");
				ivjJLabel1.setBounds(95, 6, 65, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private javax.swing.JLabel getJLabel11() {
		if (ivjJLabel11 == null) {
			try {
				ivjJLabel11 = new javax.swing.JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setText("Categories");
				ivjJLabel11.setBounds(130, 424, 105, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	private javax.swing.JLabel getJLabel111() {
		if (ivjJLabel111 == null) {
			try {
				ivjJLabel111 = new javax.swing.JLabel();
				ivjJLabel111.setName("JLabel111");
				ivjJLabel111.setText("Entries in Category");
				ivjJLabel111.setBounds(340, 424, 117, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel111;
	}

	private javax.swing.JLabel getJLabel112() {
		if (ivjJLabel112 == null) {
			try {
				ivjJLabel112 = new javax.swing.JLabel();
				ivjJLabel112.setName("JLabel112");
				ivjJLabel112.setText("Total");
				ivjJLabel112.setBounds(486, 424, 33, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel112;
	}

	private javax.swing.JLabel getJLabel1121() {
		if (ivjJLabel1121 == null) {
			try {
				ivjJLabel1121 = new javax.swing.JLabel();
				ivjJLabel1121.setName("JLabel1121");
				ivjJLabel1121.setText("of 616");
				ivjJLabel1121.setBounds(572, 424, 41, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1121;
	}

	private javax.swing.JLabel getJLabel113() {
		if (ivjJLabel113 == null) {
			try {
				ivjJLabel113 = new javax.swing.JLabel();
				ivjJLabel113.setName("JLabel113");
				ivjJLabel113.setText("New Name");
				ivjJLabel113.setBounds(19, 31, 105, 17);
				ivjJLabel113.setForeground(java.awt.Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel113;
	}

	private javax.swing.JLabel getJLabel1131() {
		if (ivjJLabel1131 == null) {
			try {
				ivjJLabel1131 = new javax.swing.JLabel();
				ivjJLabel1131.setName("JLabel1131");
				ivjJLabel1131.setText("Style");
				ivjJLabel1131.setBounds(152, 31, 49, 17);
				ivjJLabel1131.setForeground(java.awt.Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1131;
	}

	private javax.swing.JLabel getJLabel1132() {
		if (ivjJLabel1132 == null) {
			try {
				ivjJLabel1132 = new javax.swing.JLabel();
				ivjJLabel1132.setName("JLabel1132");
				ivjJLabel1132.setText("Var");
				ivjJLabel1132.setBounds(375, 31, 36, 17);
				ivjJLabel1132.setForeground(java.awt.Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1132;
	}

	private javax.swing.JLabel getJLabel1133() {
		if (ivjJLabel1133 == null) {
			try {
				ivjJLabel1133 = new javax.swing.JLabel();
				ivjJLabel1133.setName("JLabel1133");
				ivjJLabel1133.setText("Tempo");
				ivjJLabel1133.setBounds(440, 31, 42, 17);
				ivjJLabel1133.setForeground(java.awt.Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1133;
	}

	private javax.swing.JLabel getJLabel12() {
		if (ivjJLabel12 == null) {
			try {
				ivjJLabel12 = new javax.swing.JLabel();
				ivjJLabel12.setName("JLabel12");
				ivjJLabel12.setText("Entries for category:");
				ivjJLabel12.setBounds(327, 31, 121, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel12;
	}

	private javax.swing.JSeparator getJSeparator1() {
		if (ivjJSeparator1 == null) {
			try {
				ivjJSeparator1 = new javax.swing.JSeparator();
				ivjJSeparator1.setName("JSeparator1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	private javax.swing.JSeparator getJSeparator2() {
		if (ivjJSeparator2 == null) {
			try {
				ivjJSeparator2 = new javax.swing.JSeparator();
				ivjJSeparator2.setName("JSeparator2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator2;
	}

	private javax.swing.JMenuItem getLoadMenuItem() {
		if (ivjLoadMenuItem == null) {
			try {
				ivjLoadMenuItem = new javax.swing.JMenuItem();
				ivjLoadMenuItem.setName("LoadMenuItem");
				ivjLoadMenuItem.setText("Load User Styles");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLoadMenuItem;
	}

	private javax.swing.JMenuBar getMDBEditorJMenuBar() {
		if (ivjMDBEditorJMenuBar == null) {
			try {
				ivjMDBEditorJMenuBar = new javax.swing.JMenuBar();
				ivjMDBEditorJMenuBar.setName("MDBEditorJMenuBar");
				ivjMDBEditorJMenuBar.add(getFileMenu());
				ivjMDBEditorJMenuBar.add(getHelpMenu());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMDBEditorJMenuBar;
	}

	private javax.swing.JPanel getMDBEditorPane() {
		if (ivjMDBEditorPane == null) {
			try {
				ivjMDBEditorPane = new javax.swing.JPanel();
				ivjMDBEditorPane.setName("MDBEditorPane");
				// Null layout with absolute bounds. The edit pane sits at the bottom and is
				// visible only while an operation waits for OK or Cancel.
				ivjMDBEditorPane.setLayout(null);
				ivjMDBEditorPane.setBackground(java.awt.SystemColor.menu);
				getMDBEditorPane().add(getcatPane(), getcatPane().getName());
				getMDBEditorPane().add(getmdPane(), getmdPane().getName());
				getMDBEditorPane().add(getInputFilePath(), getInputFilePath().getName());
				getMDBEditorPane().add(getCatRenameButton(), getCatRenameButton().getName());
				getMDBEditorPane().add(getCatInsertButton(), getCatInsertButton().getName());
				getMDBEditorPane().add(getCatDeleteButton(), getCatDeleteButton().getName());
				getMDBEditorPane().add(getCatMoveButton(), getCatMoveButton().getName());
				getMDBEditorPane().add(getEntryUpdateButton(), getEntryUpdateButton().getName());
				getMDBEditorPane().add(getEntryInsertButton(), getEntryInsertButton().getName());
				getMDBEditorPane().add(getEntryDeleteButton(), getEntryDeleteButton().getName());
				getMDBEditorPane().add(getEntryMoveButton(), getEntryMoveButton().getName());
				getMDBEditorPane().add(getGroupBox(), getGroupBox().getName());
				getMDBEditorPane().add(getEntryCopyButton(), getEntryCopyButton().getName());
				getMDBEditorPane().add(getJLabel1(), getJLabel1().getName());
				getMDBEditorPane().add(getShowButton(), getShowButton().getName());
				getMDBEditorPane().add(getcatNum(), getcatNum().getName());
				getMDBEditorPane().add(getcatEntryNum(), getcatEntryNum().getName());
				getMDBEditorPane().add(getentryNum(), getentryNum().getName());
				getMDBEditorPane().add(getJLabel11(), getJLabel11().getName());
				getMDBEditorPane().add(getJLabel111(), getJLabel111().getName());
				getMDBEditorPane().add(getJLabel112(), getJLabel112().getName());
				getMDBEditorPane().add(getcatName(), getcatName().getName());
				getMDBEditorPane().add(getJLabel12(), getJLabel12().getName());
				getMDBEditorPane().add(getJLabel1121(), getJLabel1121().getName());
				getMDBEditorPane().add(geteditPane(), geteditPane().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMDBEditorPane;
	}

    /**
     * Slices the names of rows catFirstMd to catLastMd; for 40 to 44 that is five names.
     * getmdStyles, getmdVar and getmdTempo slice the same rows.
     */
    public String[] getmdNames() {
    	int qty = catLastMd - catFirstMd + 1;					//Number of entries in catName
    	String[] names = new String[qty];
    	for (int i=0; i<qty; i++) {
    		names[i] = mdbTable[catFirstMd + i].mdName;
    	}
		return names;
    }

	private javax.swing.JScrollPane getmdPane() {
		if (ivjmdPane == null) {
			try {
				ivjmdPane = new javax.swing.JScrollPane();
				ivjmdPane.setName("mdPane");
				ivjmdPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjmdPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjmdPane.setBackground(java.awt.SystemColor.menu);
				ivjmdPane.setBounds(255, 60, 385, 360);
				getmdPane().setViewportView(getmdTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmdPane;
	}

    /**
     * Turns stored styles into display text through newStyle: style 10 is read from index 11, and
     * style 255 from index 0.
     */
    public String[] getmdStyles() {
    	int qty = catLastMd - catFirstMd + 1;					//Number of entries in catName
    	String[] styles = new String[qty];
    	for (int i=0; i<qty; i++) {								//styles[i] points to entry in newStyle
    		int x = mdbTable[catFirstMd + i].style;
    		x = x + 1;				//Index 0 is "Current style"
    		if (x == 256) x = 0;	//This is a 'style' number, not index in table; 255 -> index 0
    		styles[i] = newStyle[x];
    	}
		return styles;
    }

	/**
	 * Four columns (name, style, variation, tempo) filled by setupMdTable. Its selected row plus
	 * catFirstMd gives the mdbTable row that each entry operation works on.
	 */
	private MyTable getmdTable() {
		if (ivjmdTable == null) {
			try {
				ivjmdTable = new MyTable();
				ivjmdTable.setName("mdTable");
				getmdPane().setColumnHeaderView(ivjmdTable.getTableHeader());
				getmdPane().getViewport().setBackingStoreEnabled(true);
				ivjmdTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
				ivjmdTable.setBorder(new EtchedBorder());
				ivjmdTable.setPreferredSize(new java.awt.Dimension(365,358));
				ivjmdTable.setFont(new java.awt.Font("monospaced", 0, 12));
				ivjmdTable.setBounds(0, 0, 365, 358);
				ivjmdTable.setEnabled(true);
				ivjmdTable.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				boolean[] var = {false,false,false,false};
				ivjmdTable.setResizable(var);
				ivjmdTable.setRowSelectionAllowed(true);
				int[] colWidth = {130,150,35,45};
				ivjmdTable.setColWidths(colWidth);
				ivjmdTable.setColumnSelectionAllowed(false);
				ivjmdTable.setColEditable(var);
				int[] colAlign = {0,0,1,1};
				ivjmdTable.setColAlignment(colAlign);
				String[] mdLabels = {"MD Name", "Style", "Var.", "Tempo"};
				ivjmdTable.setHeader(mdLabels);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmdTable;
	}

	public String[] getmdTempo() {
    	int qty = catLastMd - catFirstMd + 1;					//Number of entries in catName
    	String[] tempo = new String[qty];
    	for (int i=0; i<qty; i++) {
    		tempo[i] = ""+mdbTable[catFirstMd + i].tempo;
    	}
		return tempo;

	}

	public String[] getmdVar() {
    	int qty = catLastMd - catFirstMd + 1;					//Number of entries in catName
    	String[] vars = new String[qty];
    	for (int i=0; i<qty; i++) {
    		vars[i] = ""+mdbTable[catFirstMd + i].variation;
    	}
		return vars;

	}

	private javax.swing.JTextField getmessage1() {
		if (ivjmessage1 == null) {
			try {
				ivjmessage1 = new javax.swing.JTextField();
				ivjmessage1.setName("message1");
				ivjmessage1.setText("");
				ivjmessage1.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjmessage1.setForeground(java.awt.Color.red);
				ivjmessage1.setFont(new java.awt.Font("dialog.bold", 1, 12));
				ivjmessage1.setBounds(13, 6, 688, 20);
				// A read-only line inside the edit pane that carries every prompt and error
				// message.
				ivjmessage1.setEditable(false);
				ivjmessage1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
				ivjmessage1.setSelectedTextColor(java.awt.Color.red);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmessage1;
	}

	private javax.swing.JMenuItem getNewMenuItem() {
		if (ivjNewMenuItem == null) {
			try {
				ivjNewMenuItem = new javax.swing.JMenuItem();
				ivjNewMenuItem.setName("NewMenuItem");
				ivjNewMenuItem.setText("New");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewMenuItem;
	}

	private javax.swing.JTextField getnewName() {
		if (ivjnewName == null) {
			try {
				ivjnewName = new javax.swing.JTextField();
				ivjnewName.setName("newName");
				ivjnewName.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjnewName.setBounds(16, 51, 128, 20);
				// Shared by category rename and insert and by entry insert and update. Each
				// operation sets its visibility and content.
				ivjnewName.setEditable(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnewName;
	}

	private javax.swing.JComboBox getnewStyleBox() {
		if (ivjnewStyleBox == null) {
			try {
				// Built from newStyle, so its indexes follow the same style mapping. openUsn later
				// replaces part of its items.
				ivjnewStyleBox = new JComboBox<>(newStyle);
				ivjnewStyleBox.setName("newStyleBox");
				ivjnewStyleBox.setMaximumRowCount(26);
				ivjnewStyleBox.setBounds(149, 51, 200, 20);
				ivjnewStyleBox.setBackground(java.awt.SystemColor.controlLtHighlight);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnewStyleBox;
	}

	private javax.swing.JTextField getnewTempo() {
		if (ivjnewTempo == null) {
			try {
				ivjnewTempo = new javax.swing.JTextField();
				ivjnewTempo.setName("newTempo");
				ivjnewTempo.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjnewTempo.setBounds(440, 51, 48, 20);
				// Editable text that entryInsert, entryUpdate and move parse as an integer.
				ivjnewTempo.setEditable(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnewTempo;
	}

	private javax.swing.JComboBox getnewVar() {
		if (ivjnewVar == null) {
			try {
				// Starts empty. setupBoxes adds A to D during initConnections.
				ivjnewVar = new JComboBox<>();
				ivjnewVar.setName("newVar");
				ivjnewVar.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjnewVar.setBounds(375, 51, 51, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnewVar;
	}

	private javax.swing.JButton getokButton() {
		if (ivjokButton == null) {
			try {
				ivjokButton = new javax.swing.JButton();
				ivjokButton.setName("okButton");
				ivjokButton.setText("OK");
				ivjokButton.setBackground(java.awt.SystemColor.controlLtHighlight);
				ivjokButton.setBounds(515, 39, 70, 25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjokButton;
	}

	private javax.swing.JMenuItem getOpenMenuItem() {
		if (ivjOpenMenuItem == null) {
			try {
				ivjOpenMenuItem = new javax.swing.JMenuItem();
				ivjOpenMenuItem.setName("OpenMenuItem");
				ivjOpenMenuItem.setText("Open");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOpenMenuItem;
	}

	private javax.swing.JMenuItem getSaveMenuItem() {
		if (ivjSaveMenuItem == null) {
			try {
				ivjSaveMenuItem = new javax.swing.JMenuItem();
				ivjSaveMenuItem.setName("SaveMenuItem");
				ivjSaveMenuItem.setText("Save");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveMenuItem;
	}

	private javax.swing.JButton getShowButton() {
		if (ivjShowButton == null) {
			try {
				ivjShowButton = new javax.swing.JButton();
				ivjShowButton.setName("ShowButton");
				ivjShowButton.setMnemonic('S');
				ivjShowButton.setText("SHOW");
				ivjShowButton.setBackground(java.awt.SystemColor.controlShadow);
				ivjShowButton.setForeground(java.awt.Color.white);
				ivjShowButton.setFont(new java.awt.Font("dialog", 0, 12));
				ivjShowButton.setBounds(14, 385, 65, 25);
				ivjShowButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
				// Hidden from the start. entryCopyButton_ActionEvents still sets it enabled while
				// a paste point is picked.
				ivjShowButton.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShowButton;
	}
public void groupBox_ActionEvents() {
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Starts with the edit pane hidden and the option buttons disabled. They are enabled once a
	// file is opened or a new one is started.
	geteditPane().setVisible(false);
	disableAllButtons();				//Initially all buttons are blanked

	setupBoxes();						//Establish choice boxes for entry insert + update
    // Every source shares ivjEventHandler, which tells the sources apart with getSource.
    getExitMenuItem().addActionListener(ivjEventHandler);
    getCatRenameButton().addActionListener(ivjEventHandler);
    getCatInsertButton().addActionListener(ivjEventHandler);
    getCatDeleteButton().addActionListener(ivjEventHandler);
    getCatMoveButton().addActionListener(ivjEventHandler);
    getEntryUpdateButton().addActionListener(ivjEventHandler);
    getEntryInsertButton().addActionListener(ivjEventHandler);
    getEntryDeleteButton().addActionListener(ivjEventHandler);
    getEntryMoveButton().addActionListener(ivjEventHandler);
    getEntryCopyButton().addActionListener(ivjEventHandler);
    getGroupBox().addActionListener(ivjEventHandler);
    getNewMenuItem().addActionListener(ivjEventHandler);
    getOpenMenuItem().addActionListener(ivjEventHandler);
    getSaveMenuItem().addActionListener(ivjEventHandler);
    getAbout_BoxMenuItem().addActionListener(ivjEventHandler);
    getShowButton().addActionListener(ivjEventHandler);
	getokButton().addActionListener(ivjEventHandler);
	getcancelButton().addActionListener(ivjEventHandler);
	getnewStyleBox().addActionListener(ivjEventHandler);
	getLoadMenuItem().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("MDBEditor");
		// Closing only disposes the frame. The windowClosed listener added in main then ends the
		// program.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setJMenuBar(getMDBEditorJMenuBar());
		setSize(735, 590);
		setTitle("MusicDataBase Editor for PSR-9000 by Alex Example");
		setContentPane(getJFrameContentPane());
		// initConnections runs inside the try, so a failure there goes to handleException, and the
		// chooser below is still created.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Created after the components. fileDialog and styleDialog both depend on it.
	files = new JFileChooser("C:\\");
}

public void loadMenuItem_ActionEvents() {
	// Always starts in the root of drive C. It opens the file only if an existing regular file was
	// chosen.
	File selectedFile = styleDialog("Load User Style Names", "Open", 'O', null, new File("C:\\"));
	if (selectedFile != null && selectedFile.isFile()) {
		openUsn(selectedFile);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Uses the platform look and feel, centres the frame on the screen and ends the program when
	// the frame is disposed.
	try {
		/* Set the system look and feel */
		javax.swing.UIManager.setLookAndFeel(
			javax.swing.UIManager.getSystemLookAndFeelClassName());
			
		MDBEditor aMDBEditor;
		aMDBEditor = new MDBEditor();

		/*Get the full screen size of the current monitor*/
		java.awt.Dimension screenSize = 
			java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		
		/*Get the frame size*/
		java.awt.Dimension frameSize = aMDBEditor.getSize();

		/*Ensure that the frame is not bigger than the screen*/
		if (frameSize.height > screenSize.height) {
			// The clamp only feeds the centring sum. getSize returns a new Dimension, so the frame
			// keeps its size, and a frame larger than the screen is placed at the top left corner.
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		/*Place the frame in the center*/
		aMDBEditor.setLocation(
			(screenSize.width - frameSize.width) / 2, 
			(screenSize.height - frameSize.height) / 2);

			/* Add a window listener for WindowClosed event */
		aMDBEditor.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent e) {
				// Ends the JVM once the frame is disposed, whether through Exit or the window's
				// close button.
				System.exit(0);
			};
		});
			
		aMDBEditor.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of MDBEditor");
		exception.printStackTrace(System.out);
	}
}
/** 
 * Change order of entries in mdbTable
 * 1=copy, 2=move, 3=insert new an item (destination is toRow), 4=delete an item
 */
public void move(int fromRow, int toRow, int qty, int type) {
	// Works in up to three steps on the seven row fields. It opens a gap of qty rows at toRow by
	// shifting later rows down, writes the copied, moved or new rows into the gap, then closes the
	// gap at the source by shifting rows up. Only field values move; the MdbRow objects stay where
	// they are.
	int i;

	int down = 0;
	// When the target lies above the source, the opening shift pushes the source rows down by qty,
	// so every later source read adds qty × down.
	if (toRow < fromRow) down = 1;
	
	// Appending at tableNum needs no gap. Rows toRow to tableNum - 1 are copied from the bottom
	// up, so no row is overwritten before it is read.
	if (toRow != tableNum && type < 4) {				//Do this before filling lower part of table 
		for (i=0; i < tableNum - toRow; i++) {
			mdbTable[tableNum-1-i+qty].mdName     = mdbTable[tableNum-1-i].mdName;
			mdbTable[tableNum-1-i+qty].deleteFlag = mdbTable[tableNum-1-i].deleteFlag;
			mdbTable[tableNum-1-i+qty].style      = mdbTable[tableNum-1-i].style;
			mdbTable[tableNum-1-i+qty].catName    = mdbTable[tableNum-1-i].catName;
			mdbTable[tableNum-1-i+qty].variation  = mdbTable[tableNum-1-i].variation;
			mdbTable[tableNum-1-i+qty].tempo      = mdbTable[tableNum-1-i].tempo;
			mdbTable[tableNum-1-i+qty].oldNr      = mdbTable[tableNum-1-i].oldNr;
		}
	}

	// Move example with tableNum 10, fromRow 6, qty 2 and toRow 2. Rows 2 to 9 shift to 4 to 11,
	// and the source, now at 8 and 9, is written to 2 and 3. Rows 10 and 11 then move up to 8 and
	// 9, giving the order 0, 1, 6, 7, 2, 3, 4, 5, 8, 9.
	if (type < 3) {										//1,2: insert copied/moved data at toRow
		for (i=0; i < qty; i++){
			mdbTable[toRow+i].mdName     = mdbTable[fromRow+i+qty*down].mdName;
			mdbTable[toRow+i].deleteFlag = mdbTable[fromRow+i+qty*down].deleteFlag;
			mdbTable[toRow+i].style      = mdbTable[fromRow+i+qty*down].style;
			mdbTable[toRow+i].catName    = mdbTable[fromRow+i+qty*down].catName;
			// In modes 8 and 9, pasted rows take the name of the category in catRow. Without
			// grouping, the row at toRow also takes the style of the row above it.
			if (mode > 7) {								//Paste mode: set entry catName + style
				mdbTable[toRow+i].catName = catNames[catRow];
				if (! getGroupBox().isSelected()) 
					mdbTable[toRow].style = mdbTable[toRow-1].style; //take style of the preceding entry
			}
			mdbTable[toRow+i].variation  = mdbTable[fromRow+i+qty*down].variation;
			mdbTable[toRow+i].tempo      = mdbTable[fromRow+i+qty*down].tempo;
			mdbTable[toRow+i].oldNr      = mdbTable[fromRow+i+qty*down].oldNr;
		}
	}

	// Mode 2 writes a category placeholder, and any other mode writes a new entry from the edit
	// fields under the category name on screen. Both get oldNr 998, so buildMdbRecordsOut gives
	// them default registration bytes.
	if (type == 3) {					//Insert new an item rather an existing item(s)
	     if (mode == 2) {					//Insert new Category
			mdbTable[toRow].mdName	   = "***UNASSIGNED***";
			mdbTable[toRow].deleteFlag = 1;
			mdbTable[toRow].style       = 0;
			mdbTable[toRow].catName    = getnewName().getText();
			mdbTable[toRow].variation  = "A";
			mdbTable[toRow].tempo      = 120;
			mdbTable[toRow].oldNr	   = 998;
	     } else {							//Insert new MD entry
			mdbTable[toRow].mdName     = getnewName().getText();
			mdbTable[toRow].deleteFlag = 1;
   			int s = getnewStyleBox().getSelectedIndex() - 1;
			if (s < 0) s = 255;
   			mdbTable[toRow].style      = s;
			mdbTable[toRow].catName    = getcatName().getText();
			mdbTable[toRow].variation  = ""+ getnewVar().getSelectedItem();
			mdbTable[toRow].tempo      = Integer.parseInt(getnewTempo().getText());
			mdbTable[toRow].oldNr 	   = 998;
	     }
	}

	// Closes the gap at the source or deleted block: each row from fromRow + qty × down onward
	// takes the value from qty rows below it. The reads reach row tableNum - 1 + qty at most,
	// inside the 1232 rows.
	if (type == 2 || type == 4) {							//Move and Delete
		for (i=0; i < tableNum-fromRow; i++){
 			mdbTable[fromRow+i+qty*down].mdName     = mdbTable[fromRow+i+qty+qty*down].mdName;
			mdbTable[fromRow+i+qty*down].deleteFlag = mdbTable[fromRow+i+qty+qty*down].deleteFlag;
			mdbTable[fromRow+i+qty*down].style      = mdbTable[fromRow+i+qty+qty*down].style;
			mdbTable[fromRow+i+qty*down].catName    = mdbTable[fromRow+i+qty+qty*down].catName;
			mdbTable[fromRow+i+qty*down].variation  = mdbTable[fromRow+i+qty+qty*down].variation;
			mdbTable[fromRow+i+qty*down].tempo      = mdbTable[fromRow+i+qty+qty*down].tempo;
			mdbTable[fromRow+i+qty*down].oldNr      = mdbTable[fromRow+i+qty+qty*down].oldNr;
 		}
	}
	// A move leaves tableNum unchanged; a delete lowers it by qty, and a copy or insert raises it
	// by qty.
	if (type == 4) this.tableNum = this.tableNum - qty;
	if (type == 1 || type == 3) this.tableNum = this.tableNum + qty;
	getentryNum().setText(""+tableNum);							 
	// Every change made through move marks the file as unsaved.
	fileSaved = false;
}

public void newMenuItem_ActionEvents() {
	// With unsaved changes, it only shows a prompt and sets mode 11. OK then sets fileSaved and
	// calls this method again, which passes the check.
	if (! fileSaved) { 
		getmessage1().setText("Your changes have not been saved. Press OK to procede without saving");
		mode = 11; 
		getnewName().setVisible(false);
		getnewStyleBox().setVisible(false); 
		getnewVar().setVisible(false);
		getnewTempo().setVisible(false);
		disableAllButtons(); 
		geteditPane().setVisible(true);
		return; 
	}
	
	getcatTable().clear();
	getmdTable().clear();
	getcatName().setText("");
	getcatEntryNum().setText("");
	getentryNum().setText("");
	// A zeroed buffer of full size. Only the 24-byte header is filled now; saving writes the
	// records, zeroes the rest and adds the checksum.
	mdbBytes = new byte[177436];					//Initialise with zeros
	
	for (int k=0; k<24; k++) {							//Copy the standard header
		mdbBytes[k] = headerBytes[k];
	}
	// The record slots stay null. Rows created afterwards carry oldNr 998, and copies keep that
	// value, so buildMdbRecordsOut uses default registration bytes for them.
	mdbRecords = new MdbRecord[616];
	mdbTable   = new MdbRow[1232];
	for (int i=0; i<1232; i++) mdbTable[i] = new MdbRow();
	catNames = new String[100];
	catNum=0;
	tableNum=0;
	this.catRow=-1;
	enableAllButtons();
}

public void newStyle_ActionEvents() {
}

public void newStyleBox_ActionEvents() {
}
/**
 * Performs the action selected before OK was pressed, as given by mode.
 */
public void okButton_ActionEvents() {
	boolean done = false;

	// Each operation returns false after writing an error to the message line. That keeps the pane
	// open and mode unchanged, so the user can try again.
	switch (mode) {
	case 0:
		// Mode 0 has no operation pending, for example after a full-table or group warning. It
		// only restores the entry selection, the same way Cancel does.
		if (lastmdRow == 0) getmdTable().setSelectedRow(lastmdRow + 1);
			else getmdTable().setSelectedRow(lastmdRow - 1);
		getmdTable().setSelectedRow(lastmdRow);
		done=true;
		break;
	case 1:							//rename Category
		done = catRename();
		break;
	case 2:							//insert another Category
		done = catInsert();
		break;
	case 3:							//delete Category
		done = catDelete();
		break;
	case 4:							//move Category
		done = catMove();
		break;
	case 5:							//update entry
		done = entryUpdate();
		break;
	case 6:							//insert another MD entry
		done = entryInsert();
		break;
	case 7:							//delete MD entry
		done = entryDelete();
		break;
	case 8:							//move MD entry
		done = entryMoveCopy();
		break;
	case 9:							//copy MD entry
		done = entryMoveCopy();
		break;
	case 10:						//new file will be opened
		// fileSaved is set first so that openMenuItem_ActionEvents skips its prompt and goes
		// straight to the file dialog.
		done = true;
		fileSaved = true;
		openMenuItem_ActionEvents();
		geteditPane().setVisible(false);
		getMDBEditorPane().repaint(10,449,713,84);
		mode=0;
		enableAllButtons();
		break;
	case 11:						//new file will be created
		done = true;
		fileSaved = true;
		newMenuItem_ActionEvents();
		geteditPane().setVisible(false);
		getMDBEditorPane().repaint(10,449,713,84);
		mode=0;
		enableAllButtons();
		break;
	}
	// The closing steps shared by every successful operation. For modes 10 and 11 they repeat what
	// those cases already did.
	if (done) {
		geteditPane().setVisible(false);
		getMDBEditorPane().repaint(10,449,713,84);
		mode=0;
		enableAllButtons();
	}
}
/*
	Open MDB file and build mdbRecords and mdbTable.
	Upon return the following will have been established:
		inputFileName, mdbBytes (177436 bytes), mdbRecords and mdbTable.
*/
public void openMdb(File inputFile) {
	int i = 24;				//Skip header
	
	// The cast to int is enough for the only length accepted, 177436.
	int length = (int) inputFile.length();
	
	// Remembered so that the next Open starts in the same folder, even if the checks below reject
	// this file.
	lastInputDir = inputFile.getParentFile();

	inputFileName = inputFile.getName();
	int n =inputFileName.length();
	// The extension test uses the last three characters, lowercased, so a name ending in .BUP also
	// passes.
	ext = inputFileName.substring(n-3, n).toLowerCase();
	
//Check that it is a bup file
	if (!ext.equals("bup")) {
		JOptionPane.showMessageDialog(
			ivjMDBEditorPane,
			"Can not open file\nExtension must be .bup.",
			"Alert",
			JOptionPane.WARNING_MESSAGE);
		return;
	}
	// Only files of exactly 177436 bytes are accepted: a 24-byte header, 616 records of 288 bytes
	// and a 4-byte checksum.
	if (length != 177436) {
		JOptionPane.showMessageDialog(
			ivjMDBEditorPane,
			"Can not open file\nLength must be 177.436 bytes",
			"Alert",
			JOptionPane.WARNING_MESSAGE);
		return;
	}

	// Uses the field directly; initialize has already built it through getMDBEditorPane.
	ivjInputFilePath.setText(inputFile.getPath());

	mdbBytes = new byte[177436];

	try {
		DataInputStream istream = new DataInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
		// A single read call fills the buffer. The checksum in the last four bytes is read along
		// with the rest but is not compared with computeChecksum.
		istream.read(mdbBytes);
		istream.close();
	} catch(FileNotFoundException e) { System.out.println("File not found "+inputFileName);
	} catch(IOException  iox) { System.out.println("IO Exception "+inputFileName); }

//Build mdbRecords, then mdbTables, Category Names and Numbers of Entries
	int m = 0;
	mdbRecords = new MdbRecord[616];
	// Offsets 24, 312, and so on up to 177144 give exactly 616 records, stopping at the checksum
	// slot.
	while ( i < (177432) ) {
		buildRecord(m, i);
		i +=288;  	//288 bytes per record
		m = m+1;
	}
	
	// buildMdbTable needs all 616 records in place, since it scans forward from each of them.
	buildMdbTable();

	// Shows the category names, then selects row 0 and scrolls it to the top.
	setupCatTable();
	getcatTable().setSelectedRow(0);
	getcatTable().scrollToRowAtTop(0);
	getShowButton().setVisible(false);
}

public void openMenuItem_ActionEvents() {
	// With unsaved changes, it only prompts and sets mode 10. OK then marks the file as saved and
	// calls this method again.
	if (! fileSaved) {
		getmessage1().setText("Your changes have not been saved. Press OK to procede without saving");
		mode = 10;
		getnewName().setVisible(false);
		getnewStyleBox().setVisible(false); 
		getnewVar().setVisible(false);
		getnewTempo().setVisible(false);
		disableAllButtons(); 
		geteditPane().setVisible(true);
		return;
	}

	getcatTable().clear();
	getmdTable().clear();
	getcatName().setText("");
	getcatEntryNum().setText("");
	getentryNum().setText("");
	enableAllButtons();

	// lastInputDir replaces this fallback whenever it is set, and openMdb updates it for each
	// chosen file.
	File inputFile = new File("C:\\");
	
	if (lastInputDir != null) {
		inputFile = lastInputDir;
	}

	inputFile = fileDialog("Open MDB file", "Open", 'O', null, inputFile);
	// A cancelled dialog returns null and leaves the cleared tables empty.
	if (inputFile != null && inputFile.isFile()) {
		openMdb(inputFile);
	}
}
/**
 * Input User Style Names
 *
 */	
	public void openUsn(File inputFile){
	// Reads a text file of exactly 120 lines, each ended by CR LF, and puts the names into the
	// style lists.
	int i, j, b;
	String name = "";
	int length = (int) inputFile.length();
	
	inputFileName = inputFile.getName();
	int n =inputFileName.length();
	// Overwrites inputFileName and ext, which openMdb also sets.
	ext = inputFileName.substring(n-3, n).toLowerCase();
	
//Check that it is a txt file
	if (!ext.equals("txt")) {
		JOptionPane.showMessageDialog(
			ivjMDBEditorPane,
			"Can not open file\nExtension must be .txt.",
			"Alert",
			JOptionPane.WARNING_MESSAGE);
		return;
	}

	usnBytes = new byte[length];
	
	try {
		DataInputStream istream = new DataInputStream(new BufferedInputStream(new FileInputStream(inputFile)));
		istream.read(usnBytes);
		istream.close();
	} catch(FileNotFoundException e) { System.out.println("File not found "+inputFileName);
	} catch(IOException  iox) { System.out.println("IO Exception "+inputFileName); }

	userStyles = new String[120];
	i=0;
	j=0;
	// Bytes are collected into name until a CR, which must be followed by an LF; that pair ends
	// the name. An LF without a CR stays in the name, and text after the last CR LF is dropped.
	while (j < length) {								
		b = usnBytes[j]; 		
		if (b == 13) {												//CR must be followed by LF
			j++;
			b = usnBytes[j];
			if (b != 10) {
				System.out.println("j = "+j+", i = "+i+", b = "+b);
				JOptionPane.showMessageDialog(
					ivjMDBEditorPane,
					"Can not process file\nContent is corrupt",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (i < 120) userStyles[i] = name;
			name = "";
			i++;
			j++;		
		} else {
			name += (char) b;
			j++;
		}
	}
	// The file is rejected unless it held exactly 120 CR LF lines. In that case the style lists
	// stay as they were.
	if (i != 120) {
		JOptionPane.showMessageDialog(
			ivjMDBEditorPane,
			"Can not process file\nIt did not have exactly 120 names",
			"Error",
			JOptionPane.ERROR_MESSAGE);
		return;
	}
	// Replaces newStyle entries 126 to 245 (user styles F125 to F244), which getmdStyles reads for display.
	for (i=0; i<120; i++) {
		newStyle[126+i] = userStyles[i];
	}

	// Removes combo items from 245 down to 126, taking the highest index first so that each index
	// still exists when it is removed. The 120 names are then appended at the end.
	for (i=0; i<120; i++) {
		getnewStyleBox().removeItemAt(245-i);
	}


	for (i=0; i<120; i++) {
		getnewStyleBox().addItem(userStyles[i]);
	}

}

public void persRutine() {
 for (int i=0; i<46; i++) {
    if (mdbRecordsOut[i].style2 == 21) {
        mdbRecordsOut[i].style1 = -1;
        mdbRecordsOut[i].style2 = -1;
    }
 }
}

public void saveMenuItem_ActionEvents() {
	int oldchecksum;

	// The order matters: the output records must exist before buildMdb writes them, and the
	// checksum must be computed over the finished bytes.
	buildMdbRecordsOut();						//make records to fill buildMdb from
	buildMdb();									//make mdbBytes to save
	
	checksum = computeChecksum();
	oldchecksum = checksum;
	// Splits the sum into four big-endian bytes; for 258 that is a = 0, b = 0, c = 1 and d = 2.
	// floorDiv keeps every remainder at 0 or above, so a negative sum needs no adjustment.
	int a = Math.floorDiv(checksum, 16777216);
	int rest = checksum - a * 256*256*256;
	int b = rest / 65536;
	rest = rest - b * 256*256;
	int c = rest / 256;
	rest = rest - c * 256;
	int d = rest;
	mdbBytes[177432] = (byte) a;
	mdbBytes[177433] = (byte) b;
	mdbBytes[177434] = (byte) c;
	mdbBytes[177435] = (byte) d;
	
	// Recombines the stored bytes as unsigned values and prints both sums when they differ.
	if (d<0) d += 256;
	if (c<0) c += 256;
	if (b<0) b += 256;
	int newsum = d + c*256 + b*256*256 + a*256*256*256;
	if (newsum != oldchecksum) System.out.println("oldsum = "+oldchecksum+", newsum = "+newsum);

	
	// The bytes are built before the dialog opens. If the chosen name lacks .bup, nothing is
	// written and fileSaved keeps its value.
	File outputFile = fileDialog("Save Style file", "Save", 'S', null, lastOutputDir);
		
	// The name is lowercased first, so an upper-case .BUP extension passes.
	String fileName = outputFile.getName().toLowerCase();
	if (!fileName.endsWith(".bup")) {
		JOptionPane.showMessageDialog(
			ivjMDBEditorPane,
			"Invalid Filename!\nMust have extension .bup",
			"Alert",
			JOptionPane.WARNING_MESSAGE);
		return;
	}

	lastOutputDir = outputFile.getParentFile();
	try {
		DataOutputStream ostream = new DataOutputStream(
			new BufferedOutputStream(new FileOutputStream(outputFile)));
		// Writes all 177436 bytes, header included. For an opened file, the header is the one read
		// from that file.
		ostream.write(mdbBytes);
		ostream.flush();
		ostream.close();
		fileSaved = true;
		// catRow -1 makes the next refresh treat any category as newly selected, so the entry
		// marker restarts at row 0.
		this.catRow = -1;
	} catch(FileNotFoundException e) {
		System.out.println("File not found "+outputFile);
	} catch(IOException  iox) {
		System.out.println("File IO exception "+outputFile); }
}

public void setupBoxes() {
  // Fills the variation combo with A to D in that order. It runs once, from initConnections.
  for (int a=0; a<4; a++) {							//Variation box
	getnewVar().addItem(newVar[a]);
  }																	
}
/**
 * Fill Category table
 */
public void setupCatTable() {
	// The listener is removed while the rows are rebuilt, so clearing and refilling cannot call
	// valueChanged. It is added back at the end.
	getcatTable().getSelectionModel().removeListSelectionListener(this);
	getcatTable().clear();											//Important to clear both screen and Array
 	getcatTable().newRows(catNum);									//fill vector with filler items, e.g. catNum rows
	getcatTable().setCol0(getcatNames());							//Add names to vector
	getcatNum().setText(""+catNum);
	getcatTable().getSelectionModel().addListSelectionListener(this);
	enableAllButtons();
}
/**
 * Fill MD table for a selected category
 */
public void setupMdTable() {
  	// All four column arrays are sliced from catFirstMd to catLastMd, so showButton_ActionEvents
  	// must set those first. The counters show tableNum and the category's row count.
  	int mds = catLastMd - catFirstMd + 1;			//Number of mds for cat
	getmdTable().clear();  
 	getmdTable().newRows(mds);
	getmdTable().setCol0(getmdNames());				//Names
	getmdTable().setCol1(getmdStyles());			//Styles
	getmdTable().setCol2(getmdVar());				//Variation
	getmdTable().setCol3(getmdTempo());				//Tempo
	getentryNum().setText(""+tableNum);				
	getcatEntryNum().setText(""+mds);
	getcatName().setText(catName);
}
/**
 * Shows the MD entries of the category selected in the category table.
 */
public void showButton_ActionEvents() {
  // Refreshes the entry table for the category selected in the category table and resets
  // catFirstMd and catLastMd, which all entry operations use.
  int selectedCatRow = getcatTable().getSelectedRow();
  if (catRow != selectedCatRow) lastmdRow = -1;					//New catRow selected: no mdTable marker
  if (mode != 4) catRow = selectedCatRow;						//moveTo selection is ignored

  catName = catNames[catRow];									//Current Category; in mode 4 the one being moved

  				//Determine start and stop rows in mdbTable
 		for (int j=0; j<616; j++) {									//Find first row in table for new category
  			// The first row with exactly this name starts the category. If no row matches,
  			// catFirstMd keeps its previous value.
  			if (mdbTable[j].catName.equals(catName)) {				
				this.catFirstMd = j;
				break;
			}
 		}
 		// The category runs until the first row with another name, or to the last live row. This
 		// relies on each category's rows being contiguous.
 		this.catLastMd = this.tableNum - 1;
		for (int j=this.catFirstMd+1; j<this.tableNum; j++){	
			if (! mdbTable[j].catName.equals(catName)) {		
				this.catLastMd = j-1;
				break;
			}
 		}
  setupMdTable();

  if (lastmdRow < 0) {
  	lastmdRow = 0;
  }
  
  getmdTable().setSelectedRow(lastmdRow);					//Marker
  // Scrolls to the start of the 20-row block that holds the marker; row 47 gives 40.
  getmdTable().scrollToRowAtTop(20*(lastmdRow/20));
  enableAllButtons();
}


/**
 * Open a file dialog box and return the selected file.
 * @param title is the text which will appear in the title bar
 * @param approveText is the button text
 * @param mnemonic is the button keyboard shortcut
 * @param selectedFile is the default filename (may be null)
 * @param dir is the default directory
 * @return the file or null
 */
    private File styleDialog(String title, String approveText, char mnemonic, File selectedFile, File dir) {
    	// Same steps as fileDialog, on the same chooser, with a text-file filter instead of the
    	// bup filter.
    	files.setDialogTitle(title);						// Set up dialog box parameters
    	files.setApproveButtonText(approveText);
    	files.setApproveButtonMnemonic(mnemonic);
		files.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	files.setCurrentDirectory(dir);
    	files.rescanCurrentDirectory();
    	files.setSelectedFile(selectedFile);

        // Add filters
		ExtensionFilter filter = new ExtensionFilter(".txt", "User Style Names (*.txt)");
		
		files.addChoosableFileFilter(filter);
		files.setFileFilter(filter);								//To default to txt file
        // Show dialog
        int approve = files.showDialog(this, null);
        // Remove filters
        files.resetChoosableFileFilters();
        if (approve == JFileChooser.APPROVE_OPTION) {
            // Returns the selected file
            return(files.getSelectedFile());
        } else {
            return(null);
        }
    }
	/**
	 * Refreshes the entry table when the category selection settles on a different row. Events
	 * that are still adjusting, as during a drag, are ignored.
	 */
	public void valueChanged(ListSelectionEvent e) {

	//Row selected in catTable
	   if (e.getValueIsAdjusting()) return;
	   // Only events from the category table's selection model are handled here.
	   if( e.getSource() == getcatTable().getSelectionModel() ) {
	   	    // The event's index range spans every row whose selection may have changed. Moving the
	   	    // selection from row 2 to row 5 gives 2 and 5 and triggers a refresh; a range of one
	   	    // row does not.
	   	    if (e.getFirstIndex() != e.getLastIndex())  {
	   	    	this.showButton_ActionEvents();
	   	    }
	    }
	 } 	

/**
 * Routes each action by comparing its source with every wired component. The tests are independent
 * ifs, and because each getter returns its own instance, a source matches at most one of them.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == MDBEditor.this.getExitMenuItem()) 
				connEtoM1(e);
			if (e.getSource() == MDBEditor.this.getCatRenameButton()) 
				connEtoC1();
			if (e.getSource() == MDBEditor.this.getCatInsertButton()) 
				connEtoC2();
			if (e.getSource() == MDBEditor.this.getCatDeleteButton()) 
				connEtoC3();
			if (e.getSource() == MDBEditor.this.getCatMoveButton()) 
				connEtoC4();
			if (e.getSource() == MDBEditor.this.getEntryUpdateButton()) 
				connEtoC6();
			if (e.getSource() == MDBEditor.this.getEntryInsertButton()) 
				connEtoC7();
			if (e.getSource() == MDBEditor.this.getEntryDeleteButton()) 
				connEtoC8();
			if (e.getSource() == MDBEditor.this.getEntryMoveButton()) 
				connEtoC9();
			if (e.getSource() == MDBEditor.this.getEntryCopyButton()) 
				connEtoC10();
			if (e.getSource() == MDBEditor.this.getGroupBox()) 
				connEtoC12();
			if (e.getSource() == MDBEditor.this.getNewMenuItem()) 
				connEtoC13();
			if (e.getSource() == MDBEditor.this.getOpenMenuItem()) 
				connEtoC14();
			if (e.getSource() == MDBEditor.this.getSaveMenuItem()) 
				connEtoC15();
			if (e.getSource() == MDBEditor.this.getAbout_BoxMenuItem()) 
				connEtoC17();
			if (e.getSource() == MDBEditor.this.getShowButton()) 
				connEtoC18();
			if (e.getSource() == MDBEditor.this.getokButton()) 
				connEtoC16();
			if (e.getSource() == MDBEditor.this.getcancelButton()) 
				connEtoC19();
			if (e.getSource() == MDBEditor.this.getnewStyleBox()) 
				connEtoC5();
			if (e.getSource() == MDBEditor.this.getLoadMenuItem()) 
				connEtoC11();
		}
	}
}
