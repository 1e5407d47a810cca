package com.calnotor.Library;

import com.sun.jna.Native;

public class SinglePOSDLL {
	
	private static POSDLLLibrary posdllLibrary = null; 
	private SinglePOSDLL(){
	};
	
	/**
	 * The DLL is loaded once; later calls return that instance and ignore dllpath.
	 */
	public static POSDLLLibrary getPOSDLLLibraryInstance(String dllpath) {
	    
		if (posdllLibrary == null) {
			posdllLibrary = (POSDLLLibrary) Native.loadLibrary(dllpath, POSDLLLibrary.class);
		}
	    return posdllLibrary;
	}
}
