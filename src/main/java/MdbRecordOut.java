/**
 * A simple holder class to hold the data of 1 row from the MDB file
 *
 */
public class MdbRecordOut {
  /**
   * Unlike MdbRecord, both strings start as null rather than empty.
   */
  public String mdName ;
  public byte deleteFlag = 0;
  public byte unknown1 = 0;
  public byte unknown2 = 0;
  public byte style1 = 0;
  public String catName ;
  public byte unknown3 = 0;
  public byte style2 = 0;
  public byte regset1 = 0;
  /**
   * Here the variation is a single byte, not a string, and style2 is a byte rather than an int.
   */
  public byte variation = 0;
  public byte[] regset2 = null;
  public int tempo = 0;
  public byte[] regset3 = null;


  public MdbRecordOut() {
  }

}
