import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;

/**
 * Prints lines of text through AWT's print job, a page at a time, with the header at the top of
 * every page.
 */
public class JMXPrintManager {
	private String title;
	private Frame parent;
	private PrintJob printJob=null;
	private Graphics page=null;
	private String[] header=new String[0];
	private Font font=new Font("Monospaced", Font.PLAIN, 10);
	private int margin;
	private int y;

	public JMXPrintManager(String title, Frame parent) {
		this.title=title;
		this.parent=parent;
	}

	/**
	 * Opens the print dialog; false when it is cancelled or there is no printer.
	 */
	public boolean startPrint() {
		printJob=Toolkit.getDefaultToolkit().getPrintJob(parent, title, null);
		if (printJob==null) {
			return false;
		}
		// Half an inch on every side.
		margin=printJob.getPageResolution()/2;
		return true;
	}

	public void setHeader(String[] header) {
		this.header=header;
	}

	public void printHeader() {
		for (int i=0; i<header.length; i++) {
			println(header[i]);
		}
	}

	/**
	 * Prints one line; when it does not fit, the page goes out and the next one starts with the
	 * header.
	 */
	public void println(String line) {
		if (page!=null && y+page.getFontMetrics(font).getHeight()>printJob.getPageDimension().height-margin) {
			page.dispose();
			page=null;
			printHeader();
		}
		if (page==null) {
			page=printJob.getGraphics();
			y=margin;
		}
		page.setFont(font);
		y+=page.getFontMetrics().getHeight();
		page.drawString(line, margin, y-page.getFontMetrics().getDescent());
	}

	public void bold() {
		font=font.deriveFont(Font.BOLD);
	}

	public void plain() {
		font=font.deriveFont(Font.PLAIN);
	}

	/**
	 * Sends the last page and ends the job.
	 */
	public void endPrint() {
		if (page!=null) {
			page.dispose();
		}
		printJob.end();
	}
}
