/**
 * Represent 1 row from the MDB.
 */
public class MdbRow {
  public String mdName = "";
  /**
   * Starts at 1, unlike the 0 default in MdbRecord.
   */
  public byte deleteFlag = 1;
  public int style = 0;
  public String catName = "";
  public String variation = "";
  public int tempo = 0;
  /**
   * 999 stays until the row's original index is recorded.
   */
  public int oldNr = 999;   // contains the original position of the row BEFORE resorting

  public MdbRow() {
  }
}
