/*
 * Exercises the library loaded from stubs/libPOSDLL.so, which logs each call on the open port as
 * its name and arguments on one line. Before each test, a new temporary file is opened as the
 * port. sent treats the summed return values as byte counts. It checks the file's length against
 * the POS_Open line plus that sum, then checks its tail.
 */
package com.calnotor.Library;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.*;

import org.junit.*;

public class POSDLLLibraryTest {
	static POSDLLLibrary pos = SinglePOSDLL.getPOSDLLLibraryInstance("stubs/libPOSDLL.so");
	String p;
	int hand;

	@Before
	public void open() throws Exception {
		p = File.createTempFile("port", "").getPath();
		hand = pos.POS_Open(p, 0, 0, 0, 0, 0);
	}

	/** the port got POS_Open's line and the calls' bytes, ending in last */
	void sent(int bytes, String last) throws Exception {
		String got = new String(Files.readAllBytes(Paths.get(p)));
		// The POS_Open line is "POS_Open " (9 chars), the path, then " 0 0 0 0 0\n" (11 chars),
		// hence p.length() + 20.
		assertEquals(p.length() + 20 + bytes, got.length());
		assertTrue(got.endsWith(last));
	}

	@Test
	public void loadsOnce() {
		assertSame(pos, SinglePOSDLL.getPOSDLLLibraryInstance("x"));
	}

	@Test
	public void connects() throws Exception {
		// A path below a regular file cannot be opened, giving -1.
		assertEquals(-1, pos.POS_Open(p + "/x", 0, 0, 0, 0, 0));
		sent(pos.POS_SetHandle(hand), "POS_Open " + p + " 0 0 0 0 0\nPOS_SetHandle " + hand + "\n");
		assertEquals(0, pos.POS_Close());
		// Once closed, a second Close and a Reset together return -2.
		assertEquals(-2, pos.POS_Close() + pos.POS_Reset());
	}

	@Test
	public void printsText() throws Exception {
		sent(pos.POS_Reset() + pos.POS_SetMode(0) + pos.POS_SetMotionUnit(1, 2) + pos.POS_SetCharSetAndCodePage(1, 2) + pos.POS_SetLineSpacing(1)
				+ pos.POS_SetRightSpacing(1) + pos.POS_SetPrintDensity(1) + pos.POS_FeedLine() + pos.POS_KickOutDrawer(0, 1, 2)
				+ pos.POS_SetTimeOuts(1000, 9) + pos.POS_CutPaper(1, 5), "\nPOS_CutPaper 1 5\n");
	}

	@Test
	public void printsLabels() throws Exception {
		// The expected tail shows POS_S_BarcodeMaxicode logging only AB of ABC.
		sent(pos.POS_S_SetAreaWidth(9) + pos.POS_S_SetAlignMode(1) + pos.POS_S_TextOut("T", 1, 2, 3, 4, 5) + pos.POS_S_SetBarcode("1", 1, 2, 3, 4, 5, 6, 7)
				+ pos.POS_PL_SetArea(1, 2, 3, 4, 5) + pos.POS_PL_TextOut("T", 1, 2, 3, 4, 5, 6) + pos.POS_PL_BarcodeMaxicode(2, "A", 3, 4) + pos.POS_PL_Print()
				+ pos.POS_PL_Clear() + pos.POS_PL_SetBarcode("1", 1, 2, 3, 4, 5, 6, 7, 8) + pos.POS_S_BarcodeMaxicode(2, "ABC", 2),
				"\nPOS_PL_SetBarcode 1 1 2 3 4 5 6 7 8\nPOS_S_BarcodeMaxicode 2 AB 2\n");
	}

	@Test
	public void printsImages() throws Exception {
		// Fails with -1 when one bitmap path, x, does not exist.
		assertEquals(-1, pos.POS_PreDownloadBmpsToFlash(new String[] { p, "x" }, 2));
		sent(pos.POS_PreDownloadBmpToRAM(p, 0) + pos.POS_S_PrintBmpInRAM(1, 2, 3) + pos.POS_PL_PrintBmpInRAM(1, 2, 3, 4) + pos.POS_S_PrintBmpInFlash(1, 2, 3)
				+ pos.POS_Raster_DownloadAndPrintBmp(p, 1) + pos.POS_S_DownloadAndPrintBmp(p, 1, 2) + pos.POS_PL_DownloadAndPrintBmp(p, 1, 2, 3)
				+ pos.POS_GrayDownloadAndPrintBmp(1, p, 2) + pos.POS_PreDownloadBmpsToFlash(new String[] { p, p }, 2), " " + p + " " + p + " 2\n");
	}

	@Test
	public void queriesStatus() throws Exception {
		byte[] s = { 0 };
		assertEquals(-1, pos.POS_NETQueryStatus("127.0.0.1", s));
		ServerSocket printer = new ServerSocket(9100);
		new Thread(() -> {
			try {
				printer.accept().getOutputStream().write(7);
			} catch (Exception e) {
			}
		}).start();
		// The listener's byte 7 is both returned and stored in s[0].
		assertEquals("77", "" + pos.POS_NETQueryStatus("127.0.0.1", s) + s[0]);
		pos.POS_Open("127.0.0.1", 0, 0, 0, 0, 0);
		// This is POS_Open's connection; each status query then returns and stores the next byte,
		// 1, 2, 3.
		printer.accept().getOutputStream().write(new byte[] { 1, 2, 3 });
		assertEquals("112233", "" + pos.POS_RTQueryStatus(s) + s[0] + pos.POS_QueryStatus(s, 9) + s[0] + pos.POS_GetVersionInfo(1, s) + s[0]);
		printer.close();
	}

	@Test
	public void writesAndReads() throws Exception {
		// Only the given length 2 of abc is written, so the port ends in ab.
		sent(pos.POS_WriteFile(hand, "abc", 2), "\nab");
		byte[] b = { 1 };
		// Reading one byte from /dev/zero returns 1 and leaves 0 in b[0].
		assertEquals("10", "" + pos.POS_ReadFile(pos.POS_Open("/dev/zero", 0, 0, 0, 0, 0), b, 1, 9) + b[0]);
	}

	@Test
	public void savesDocuments() throws Exception {
		pos.POS_BeginSaveFile(p + "s", false);
		assertTrue(pos.POS_StartDoc());
		// Reopening with true appends, so the POS_StartDoc line is kept.
		pos.POS_BeginSaveFile(p + "s", true);
		assertTrue(pos.POS_EndDoc());
		pos.POS_EndSaveFile();
		// With saving ended, EndDoc returns false.
		assertFalse(pos.POS_EndDoc());
		assertEquals("[POS_StartDoc, POS_EndDoc]", Files.readAllLines(Paths.get(p + "s")).toString());
	}

	@Test
	public void findsPrinters() {
		File[] usb = new File("/dev/usb").listFiles((d, n) -> n.startsWith("lp"));
		// Must equal the count of lp entries under /dev/usb, or 0 without that directory.
		assertEquals(usb == null ? 0 : usb.length, pos.POS_EnumUSBPrinter(""));
		assertEquals(0, pos.POS_EnumDriverPrinter("", "", 0, 0));
	}
}
