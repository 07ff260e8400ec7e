import javax.swing.*;
import javax.swing.table.*;
import java.awt.*;

/**
 * The table of the category list and the entry list. The column settings are kept until
 * setHeader makes the columns, then applied to each of them.
 */
public class MyTable extends JTable {
	private boolean[] resizable = new boolean[0];
	private int[] colWidths = new int[0];
	private boolean[] colEditable = new boolean[0];
	private int[] colAlignment = new int[0];
	private DefaultTableModel tableModel = new DefaultTableModel();

	public MyTable() {
		super();
	}

	public void setResizable(boolean[] resizable) {
		this.resizable = resizable;
	}

	public void setColWidths(int[] colWidths) {
		this.colWidths = colWidths;
	}

	public void setColEditable(boolean[] colEditable) {
		this.colEditable = colEditable;
	}

	public void setColAlignment(int[] colAlignment) {
		this.colAlignment = colAlignment;
	}

	/**
	 * Makes one column per header, each with its width, resizability and alignment (0 left,
	 * 1 centred). A column is editable only where setColEditable gave true.
	 */
	public void setHeader(String[] headers) {
		tableModel = new DefaultTableModel(headers, 0) {
			public boolean isCellEditable(int row, int col) {
				return col < colEditable.length && colEditable[col];
			}
		};
		setModel(tableModel);
		for (int i = 0; i < headers.length; i++) {
			TableColumn column = getColumnModel().getColumn(i);
			if (i < colWidths.length) column.setPreferredWidth(colWidths[i]);
			if (i < resizable.length) column.setResizable(resizable[i]);
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			if (i < colAlignment.length && colAlignment[i] == 1) renderer.setHorizontalAlignment(SwingConstants.CENTER);
			column.setCellRenderer(renderer);
		}
	}

	/**
	 * Also drops the anchor and lead, which rows added to an emptied table push past its end, so
	 * that removing the rows does not report a change of several rows.
	 */
	public void clear() {
		getSelectionModel().setAnchorSelectionIndex(-1);
		getSelectionModel().setLeadSelectionIndex(-1);
		tableModel.setRowCount(0);
	}

	public void newRows(int n) {
		tableModel.setRowCount(tableModel.getRowCount() + n);
	}

	public void setCol0(String[] values) {
		setCol(values, 0);
	}

	public void setCol1(String[] values) {
		setCol(values, 1);
	}

	public void setCol2(String[] values) {
		setCol(values, 2);
	}

	public void setCol3(String[] values) {
		setCol(values, 3);
	}

	private void setCol(String[] values, int col) {
		for (int i = 0; i < values.length; i++) {
			tableModel.setValueAt(values[i], i, col);
		}
	}

	/**
	 * Selects only this row; the selection model tells its listeners as on a click. A row outside
	 * the table is ignored, as Cancel asks for row 1 of a category with one entry.
	 */
	public void setSelectedRow(int row) {
		if (row >= 0 && row < getRowCount()) setRowSelectionInterval(row, row);
	}

	/**
	 * Scrolls the enclosing scroll pane so that this row is the top one shown, as far as the
	 * rows below it allow.
	 */
	public void scrollToRowAtTop(int row) {
		if (!(getParent() instanceof JViewport)) return;
		Rectangle rect = getCellRect(row, 0, true);
		rect.height = ((JViewport) getParent()).getExtentSize().height;
		scrollRectToVisible(rect);
	}

	/**
	 * The height set by the caller, or that of all rows when they need more, so that the
	 * scroll pane reaches every row.
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.width, Math.max(size.height, getRowCount() * getRowHeight()));
	}
}
