/**
 * The Help > About Box dialog: the program's name and an OK button that closes it.
 */
public class MdbEditorAboutBox extends javax.swing.JDialog {
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjnameLabel = null;
	private javax.swing.JButton ivjokButton = null;

public MdbEditorAboutBox() {
	super();
	initialize();
}

/**
 * Built once and cached in the field, so the repeated getter calls below return the same
 * components. The other getters follow the same pattern.
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With no layout manager, each child appears only where its setBounds places it.
			ivjJDialogContentPane.setLayout(null);
			ivjJDialogContentPane.add(getnameLabel(), getnameLabel().getName());
			ivjJDialogContentPane.add(getokButton(), getokButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}

private javax.swing.JLabel getnameLabel() {
	if (ivjnameLabel == null) {
		try {
			ivjnameLabel = new javax.swing.JLabel();
			ivjnameLabel.setName("nameLabel");
			ivjnameLabel.setText("MusicDataBase Editor for PSR-9000");
			ivjnameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			// At x 20 with width 360, the label spans 20 to 380, centred in the 400-wide dialog.
			ivjnameLabel.setBounds(20, 90, 360, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnameLabel;
}

private javax.swing.JButton getokButton() {
	if (ivjokButton == null) {
		try {
			ivjokButton = new javax.swing.JButton();
			ivjokButton.setName("okButton");
			ivjokButton.setText("OK");
			// At x 165 with width 70, the button spans 165 to 235, centred on 200.
			ivjokButton.setBounds(165, 200, 70, 25);
			ivjokButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// dispose closes the dialog and releases its window.
					dispose();
				}
			});
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjokButton;
}

private void handleException(java.lang.Throwable exception) {
}

private void initialize() {
	try {
		setName("MdbEditorAboutBox");
		setTitle("About");
		setResizable(false);
		setSize(400, 300);
		// Matches the size set just above. With resizing off, the dialog stays 400 by 300.
		setPreferredSize(new java.awt.Dimension(400, 300));
		setContentPane(getJDialogContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
}
