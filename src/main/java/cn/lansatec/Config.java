/*
 * Holds the face-recognition settings as public static fields that any class can read or reassign
 * at run time, so all code in the process shares one copy. The path, URL and server fields have no
 * initializer and stay null until something assigns them.
 */
package cn.lansatec;

/*
 * 人脸识别配置文件
 */
public class Config {

	/**
	 * 人脸数据存放目录
	 */
	public static String publicFilePath;
	/**
	 * 阈值
	 */
	public static double scoreThreshold = 0.5;
	/**
	 * 是否需要加载预存配置
	 */
	public static boolean isLoadConfig = true;
	/**
	 * API key
	 */
	public static String apiKey = "YOUR_API_KEY";
	/**
	 * API secret
	 */
	public static String apiSecret = "YOUR_API_SECRET";
	/**
	 * 服务器地址
	 */
	public static String faceServer;
	/**
	 * 图片本地地址
	 */
	public static String localPhotoPath;
	/**
	 * 图片远程地址
	 */
	public static String remotePhotoURL;
	/**
	 * 人脸验证类型
	 */
	public static int face_verify_type_setting = 0;
	
	/**
	 * 人脸验证超时时间
	 */
	public static int face_verify_timeout_setting = 10;

	public static int lips_count_setting = 5;
	
	/**
	 * An int on a different scale from the double scoreThreshold above.
	 */
	public static int lipsScoreThreshold = 60;
	
	public static boolean isHeadormouthSetting = true;
	
	public static boolean isLipsSetting = true;

	public static String recordPath;
	
	public static boolean isResultPage = true;
	
}
