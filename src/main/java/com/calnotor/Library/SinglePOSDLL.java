/*
 * Loads the printer DLL through JNA once and returns that same proxy to every caller, using
 * stdcall on Windows and the C convention elsewhere.
 */
package com.calnotor.Library;

import java.util.Collections;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;

public class SinglePOSDLL {
	
	private static POSDLLLibrary posdllLibrary = null; 
	private SinglePOSDLL(){
	};
	
	public static POSDLLLibrary getPOSDLLLibraryInstance(String dllpath) {
	    
		// Once a library is loaded, later calls ignore dllpath.
		if (posdllLibrary == null) {
			posdllLibrary = Native.loadLibrary(dllpath, POSDLLLibrary.class, Platform.isWindows()
					? Collections.emptyMap() : Collections.singletonMap(Library.OPTION_CALLING_CONVENTION, Function.C_CONVENTION));
		}
	    return posdllLibrary;
	}
}
