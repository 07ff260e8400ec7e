/**
 * A simple holder class to hold the data of 1 row from the MDB file
 *
 */
public class MdbRecord {
  /**
   * At most 29 characters fit, since the terminating zero uses the last of the 30 bytes.
   */
  public String mdName = "";      //max 30 chars (including terminating 0)
  public byte deleteFlag = 0; //1 byte (boolean)   always 0x00 if record still active (not deleted)
  public byte unknown1 = 0; //1 byte
  public byte unknown2 = 0; // 1 byte
  public byte style1 = 0; // low byte
  public String catName = ""; // 6 bytes. Category characters + ending 0.
  public byte unknown3 = 0; //1 byte
  /**
   * Held as an int although only one byte is stored in the row.
   */
  public int style2 = 0; // 1 byte
  public byte regset1 = 0; //1 byte
  /**
   * A carriage return may come before the terminating zero.
   */
  public String variation = ""; // Variation characters. Can end with chr(13) & chr(0) or just with chr(0)
  /**
   * Both register arrays stay null until they are filled.
   */
  public byte[] regset2 = null;
  public int tempo = 0; // 2 bytes
  public byte[] regset3 = null;

  public MdbRecord() {
  }

}
