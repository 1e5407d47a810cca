package com.calnotor.Library;

import com.sun.jna.win32.StdCallLibrary;

/**
 * Each method binds by its exact name to an exported function of the loaded DLL, called with the
 * stdcall convention on Windows, so renaming a method or changing a parameter type breaks the call at
 * runtime.
 */
public interface POSDLLLibrary extends StdCallLibrary {
	/**
	 * Java String arguments here and below reach the native side as NUL-terminated C strings in
	 * JNA's default encoding.
	 */
	public int POS_Open(String commName,int baudrate ,int databit ,int stopbit,int checkbit,int flowcontrol);//连接打印机
	public int POS_Close();//断开打印机
	public int POS_EnumUSBPrinter(String printername);
	public int POS_Reset();//打印机复位
	public int POS_SetMode(int mode);//设置打印机打印模式
	public int POS_SetMotionUnit(int nHorizontalUnit, int nVerticalUnit);//设置移动单位
	public int POS_SetCharSetAndCodePage(int charsetID, int codepage);//设置字符集
	public int POS_FeedLine();//打印字符数据并走纸到下一行的开始位置
	public int POS_SetLineSpacing(int linespacing);//设置默认行间距
	public int POS_SetRightSpacing(int rightspacing);//设置默认右间距
	public int POS_PreDownloadBmpToRAM(String filename,int mode);//下载BMP图片到打印机RAM,双色
	public int POS_SetTimeOuts(int readtimeouts, int writetimeouts);//设置超时时间
	/**
	 * JNA passes the array as C string pointers, and num tells the native side how many entries to
	 * read.
	 */
	public int POS_PreDownloadBmpsToFlash(String[] arrayFileName,int num);//下载多张BMP图片到打印机Flash
	public int POS_QueryStatus(byte[] state,int waittime);//发送查询打印机当前状态
	public int POS_RTQueryStatus(byte[] str);//发送查询打印机当前状态（实时）
	public int POS_NETQueryStatus(String ip, byte[] str);//发送查询打印机当前状态
	public int POS_KickOutDrawer(int drawerid, int starttime, int endtime);//打开/关闭钱箱
	public int POS_CutPaper(int cuttermode, int distance);//走纸切纸命令
	
	/**
	 * A Java boolean return is read from a 32-bit native int, so any nonzero value becomes true.
	 */
	public boolean POS_StartDoc();
	public boolean POS_EndDoc();
	/**
	 * Declared void, so any value the native function returns is never seen by Java.
	 */
	public void POS_BeginSaveFile(String filePath, boolean append);
	public void POS_EndSaveFile();
	
	public int POS_Raster_DownloadAndPrintBmp( String filename,  int binarizationMethod);//下载BMP图片到打印机RAM打印
    public int POS_SetPrintDensity(int nThresHold);//设置打印浓度
    
    //标签模式相关API
    public int POS_S_SetAreaWidth(int nWidth);//标签模式下设置区域宽度
    public int POS_S_TextOut(String pszString,int x,int y, int nFont, int nOritation, int nSkew );//标签模式下文字输出
    public int POS_S_DownloadAndPrintBmp( String filename, int nBmpWidth, int nCompressionMode);//标签模式下下载BMP图片并打印
    public int POS_S_PrintBmpInRAM( int nOffset, int nBmpWidth, int nCompressionMode);//标签模式下打印RAM中已下载的图片
    public int POS_S_PrintBmpInFlash( int nNum, int nBmpWidth, int nCompressionMode) ;//标签模式下打印Flash中已下载的图片
    public int POS_S_SetBarcode(String barcode, int x, int y, int nTyper, int nWidthX, int nHeigth,  int nHriFontType, int nHriFontPosition);//标签模式下打印一维条码
    public int POS_S_SetAlignMode (int x);//标签模式下设置文本的镜像动作
    
    //连续模式下API
    public int POS_PL_SetArea(int width, int height, int x, int y, int dire);//连续模式下设置区域宽度并清除内容。
    public int POS_PL_TextOut(String data, int x, int y, int font_style, int x_mag, int y_mag , int direciton);//连续模式下文字输出
    public int POS_PL_DownloadAndPrintBmp(String filename, int x, int y, int type);//连续模式下下载BMP图片并打印
    public int POS_PL_PrintBmpInRAM(int startbank ,int x, int y, int endbank);//连续模式下打印RAM中已下载的图片
    public int POS_PL_SetBarcode(String data, int x, int y, int type, int width, int height, int HRI, int hriFont, int direction);//连续模式下打印一维条码
    public int POS_PL_Print();//连续模式下打印最前面的标签并删除内存中校标签
    public int POS_PL_Clear();//连续模式下清空全部标签
    
    public int POS_WriteFile(int hand,String buffer,int len);//写数据到打印机
    public int POS_ReadFile(int hand,byte[] buffer,int len,int timeouts);//打印机读取数据
    
    public int POS_SetHandle(int handle);//设置端口句柄
    public int POS_GetVersionInfo(int infoNo,byte[] str);//获取相应版本
    
    public int POS_EnumDriverPrinter(String printername,String name, int Size, int Type);
    public int POS_GrayDownloadAndPrintBmp(int nOffset, String filename, int nCompressionMode);//下载灰度BMP图片并打印
    
    //二维条码
    public int POS_S_BarcodeMaxicode( int type, String barCode, int nLen);//标签模式下打印二维条码
    public int POS_PL_BarcodeMaxicode(int type, String barCode ,int x,int y);//连续模式下打印二维条码

}
