/*
 * A dialog whose constructor only passes the owner frame to JDialog.
 */
package symeTec;

import java.awt.Frame;

import javax.swing.JDialog;

public class WorkResult2CsvDialog extends JDialog {

    static final long	serialVersionUID = 0L;

    public WorkResult2CsvDialog(Frame owner) {
        super(owner);
    }

}
