/*
 * Loads the library at args[0] and opens port args[1] at 9600 baud. It prints each later argument
 * as a line, then cuts.
 */
import com.calnotor.Library.*;

// Receipt DLL PORT LINE...
public class Receipt {
	public static void main(String[] args) {
		POSDLLLibrary pos = SinglePOSDLL.getPOSDLLLibraryInstance(args[0]);
		int hand = pos.POS_Open(args[1], 9600, 8, 1, 0, 0);
		pos.POS_Reset();
		for (int i = 2; i < args.length; i++) {
			pos.POS_WriteFile(hand, args[i], args[i].getBytes().length);
			pos.POS_FeedLine();
		}
		pos.POS_CutPaper(1, 0);
		pos.POS_Close();
	}
}
