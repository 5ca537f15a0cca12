/*
 * Defines integer result codes for face detection, recognition, user registration, server replies
 * and liveness checks, and getMessage turns a code into a Chinese text for display. The constants
 * fall into separate numeric bands: 0 for success, 100 to 131 plus 200 and 201 for local
 * processing, 300, 400 and 600 for other local faults, 500 to 503 for user prompts, 700 to 720 for
 * liveness steps, and 1000 to 4003 for codes the engine or its server returns. All of it is static
 * and final, so callers need no instance and no set-up order.
 */
package cn.lansatec;

/*
 * 人脸错误码
 * 
 */
public class FaceEnumResult {
	// 成功
	public static final int EnumOK = 0;
	// 引擎未定义错误码
	public static final int EnumEngineUndefine = 1000; 
	// 本地关键点解析错误码
	public static final int EnumLocalKeyPoint = 300; 
	// 注册用户名或密码错误
	public static final int EnumLocalRegUserIDorPwd = 400; 
	// 本地处理忙
	public static final int EnumLocalProcessBusy = 600;
	// ********************引擎检测返回错误码********************************
	// 没有检测到人脸
	public static final int EnumEngineNoFace = 1100; 
	// 检测到多个人脸
	public static final int EnumEngineMultiFace = 1101; 
	// 人脸太小
	public static final int EnumEngineFaceIsSmall = 1102; 
	// 人脸太大
	public static final int EnumEngineFaceIsBig = 1103; 
	// 人脸太亮
	public static final int EnumEngineIsBright = 1200; 
	// 人脸太暗
	public static final int EnumEngineIsDark = 1201; 
	// 图片模糊
	public static final int EnumEngineImgIsBlur = 1202; 
	// 戴眼镜
	public static final int EnumEngineIsWearGlasses = 1203; 
	// 图片质量差
	public static final int EnumEngineImgIsPoor = 1300; 
	// 图片数据错误
	public static final int EnumEngineImgDataError = 1301; 
	// 图片太大
	public static final int EnumEngineImgIsLarge = 1302; 
	// 图片太小
	public static final int EnumEngineImgIsSmall = 1303; 
	// 图片缓冲区太小
	public static final int EnumEngineBufferTooSmall = 1304; 
	// ********************引擎被检测返回错误码********************************
	// 没有获取到原始特征
	public static final int EnumEngineGetOrigFeatureError = 2000; 
	// 原始特征长度错误
	public static final int EnumEngineOrigFeatureSizeError = 2001; 
	// 得到关键点错误
	public static final int EnumEngineGetKeyPtError = 2002; 
	// 降维错误
	public static final int EnumEngineGetPCAError = 2003; 
	// 降维特征长度错误
	public static final int EnumEnginePCAFeatureSizeError = 2004; 
	// 1:N识别错误
	public static final int EnumEngineRecogError = 2005; 
	// 1:1比对错误
	public static final int EnumEngineSimilarityError = 2006;
	// ********************引擎被检测用户信息返回错误码***********************************
	// 用户已经存在
	public static final int EnumEngineUserAlreadyRegistered = 2100; 
	// 用户不存在
	public static final int EnumEngineUserNotExist = 2101; 
	// 用户注册错误
	public static final int EnumEngineUserRegisterError = 2102; 
	// 注销错误
	public static final int EnumEngineUserCancellationError = 2103; 
	// ********************引擎服务器返回错误码********************************
	// 协议内容错误
	public static final int EnumEngineProtocolError = 3000;
	// 信息不完整
	public static final int EnumEngineInfoIncomplete = 3001; 
	// 上传图片错误
	public static final int EnumEngineImgUploadError = 3002; 
	// 图片不存在
	public static final int EnumEngineImgNotExist = 3003; 
	// ********************引擎服务器内部出错返回错误码***********************************
	// 服务器处理超时
	public static final int EnumEngineTimeout = 4000; 
	// 服务器系统没有初始化
	public static final int EnumEngineUnInitialized = 4001; 
	// 服务器繁忙
	public static final int EnumEngineBusy = 4002; 
	// 函数返回值缓冲区太小
	public static final int EnumEngineParamBufferIsSmall = 4003; 
	// *****************************本地函数返回错误码*****************************
	// 本地错误码
	public static final int EnumLocalUndefine = 100;
	/**
	 * Each local code is EnumLocalUndefine plus an offset, so this run covers 101 through 131;
	 * changing the base of 100 shifts every code derived from it, including the two video codes at
	 * 200 and 201.
	 */
	public static final int EnumLocalLoginError = EnumLocalUndefine + 1;
	public static final int EnumLocalfaceInfoError = EnumLocalUndefine + 2;
	public static final int EnumLocalNoFace = EnumLocalUndefine + 3; 
	public static final int EnumLocalMultiFace = EnumLocalUndefine + 4;
	/**
	 * EnumLocalStdImgNoFace (105) and EnumLocalStdImgMultiFace (106) have no case in getMessage,
	 * so they come back as the default text, for example 未格式化错误 (105).
	 */
	public static final int EnumLocalStdImgNoFace = EnumLocalUndefine + 5; 
	public static final int EnumLocalStdImgMultiFace = EnumLocalUndefine + 6; 
	public static final int EnumLocalFaceIsSmall = EnumLocalUndefine + 7; 
	public static final int EnumLocalFaceIsBig = EnumLocalUndefine + 8; 
	public static final int EnumLocalIsBright = EnumLocalUndefine + 9; 
	public static final int EnumLocalIsDark = EnumLocalUndefine + 10; 
	public static final int EnumLocalImgIsBlur = EnumLocalUndefine + 11; 
	public static final int EnumLocalIsWearGlasses = EnumLocalUndefine + 12; 
	public static final int EnumLocalNetError = EnumLocalUndefine + 13; 
	public static final int EnumLocalImgIsPoor = EnumLocalUndefine + 14; 
	public static final int EnumLocalImgDataError = EnumLocalUndefine + 15; 
	public static final int EnumLocalImgIsLarge = EnumLocalUndefine + 16; 
	public static final int EnumLocalNewImgBufIsSmall = EnumLocalUndefine + 17; 
	public static final int EnumLocalNoImg = EnumLocalUndefine + 18; 
	public static final int EnumLocalWriteFile = EnumLocalUndefine + 19; 
	public static final int EnumLocalImgRoi = EnumLocalUndefine + 20; 
	public static final int EnumLocalImgScale = EnumLocalUndefine + 21; 
	/**
	 * The parentheses from here on do not change the value; EnumLocalImgConvert is still 100 + 22
	 * = 122.
	 */
	public static final int EnumLocalImgConvert = (EnumLocalUndefine + 22); 
	public static final int EnumLocalInit = (EnumLocalUndefine + 23); 
	public static final int EnumLocalInitDect = (EnumLocalUndefine + 24); 
	public static final int EnumLocalInitKey = (EnumLocalUndefine + 25); 
	public static final int EnumLocalInitQau = (EnumLocalUndefine + 26); 
	public static final int EnumLocalUnInit = (EnumLocalUndefine + 27); 
	public static final int EnumLocalHttpInit = (EnumLocalUndefine + 28); 
	public static final int EnumLocalHttpUnInit = (EnumLocalUndefine + 29); 
	public static final int EnumLocalNoStartA = (EnumLocalUndefine + 30); 
	public static final int EnumLocalIdFindError = (EnumLocalUndefine + 31); 
	
	/**
	 * The video codes use offsets 100 and 101, giving 200 and 201, so consecutive local codes can
	 * grow up to 199 before they meet these.
	 */
	public static final int EnumLocalVideoBufNoFace = (EnumLocalUndefine + 100); 
	public static final int EnumLocalVideoImgIsLarge = (EnumLocalUndefine + 101); 

	/**
	 * Prompt codes count up from 500: going by their getMessage texts, 501 asks the user to line
	 * up with the frame, 502 to light the face evenly and 503 to remove glasses.
	 */
	public static final int EnumLocalMsgFaceIsSmall = 500;
	public static final int EnumLocalMsgFaceStand = (EnumLocalMsgFaceIsSmall + 1);
	public static final int EnumLocalMsgSymScore = (EnumLocalMsgFaceIsSmall + 2);
	public static final int EnumLocalMsgWearGlasses = (EnumLocalMsgFaceIsSmall + 3);

	/**
	 * The 700s are shared. Mouth uses 700-701, head rotation 702-709, blink and lip start at 710,
	 * speech uses 712, 719 and 720, snapshot 716-717 and OCR 718.
	 */
	public static final int EnumLocalDetectMouthOpen = 700; 
	/**
	 * The timeout sits right after its success code, the same success-then-timeout pairing the
	 * blink, head-rotation and snapshot codes use.
	 */
	public static final int EnumLocalDetectMouthOpenTimeOut = 701; 
	/**
	 * 710 and the next value, 711, are the engine's blink success and timeout codes, each with its
	 * own case in getMessage.
	 */
	public static final int EnumLocalDetectBlinkEye = 710; 
	/**
	 * Derived from the blink base, so moving EnumLocalDetectBlinkEye also moves this timeout code
	 * and the three lip codes.
	 */
	public static final int EnumLocalBlinkEyeDetectTimeOut = (EnumLocalDetectBlinkEye + 1); 
	/**
	 * Lip codes take offsets 3 to 5, giving 713 (ok), 714 (fail) and 715 (timeout); offset 2, the
	 * value 712, is taken by EnumLocalDetectSpeechTimeOut.
	 */
	public static final int EnumLocalDetectLipOk = (EnumLocalDetectBlinkEye + 3); 
	public static final int EnumLocalDetectLipFail = (EnumLocalDetectBlinkEye + 4); 
	public static final int EnumLocalDetectLipTimeOut = (EnumLocalDetectBlinkEye + 5);

	/**
	 * Each head-rotation direction has its own code: 702-703 pitch up and down, 704-705 yaw left
	 * and right, 706-707 roll left and right.
	 */
	public static final int EnumLocalHeadRotateDetectPitchU = 702; 
	public static final int EnumLocalHeadRotateDetectPitchD = 703; 
	public static final int EnumLocalHeadRotateDetectYawL = 704; 
	public static final int EnumLocalHeadRotateDetectYawR = 705; 
	public static final int EnumLocalHeadRotateDetectRollL = 706; 
	public static final int EnumLocalHeadRotateDetectRollR = 707; 
	public static final int EnumLocalHeadRotateDetect = 708; 
	/**
	 * Only this one timeout code exists for all six rotation directions.
	 */
	public static final int EnumLocalHeadRotateDetectTimeOut = 709;

	/**
	 * These are literals after the OCR code, apart from the blink codes 710 and 711, so a caller
	 * can tell speech from blink by the number.
	 */
	public static final int EnumLocalDetectSpeechOk = 719; 
	public static final int EnumLocalDetectSpeechFail = 720; 
	/**
	 * Speech timeout is 712, below its ok and fail codes at 719 and 720, so the speech codes are
	 * not one range and a range check of 719 to 720 misses the timeout.
	 */
	public static final int EnumLocalDetectSpeechTimeOut = 712;

	/**
	 * Snapshot codes take 716 and 717, just above the lip codes that end at 715.
	 */
	public static final int EnumLocalSnapshotOk = 716; 
	public static final int EnumLocalSnapshotTimeout = 717; 
	
	/**
	 * No OCR success code is defined; 718 is the only OCR value.
	 */
	public static final int EnumLocalOCRFail = 718; 

	/**
	 * Looks up a fixed Chinese message for errcode with a switch over the constants above and
	 * returns it; any code with no case, including negative or out-of-band numbers, gets a default
	 * text carrying the number, so the result is never null or empty.
	 */
	public static String getMessage(int errcode) {
		// The empty start value is never returned, because every case and the default assign
		// errMsg before the method returns.
		String errMsg = "";
		// Case order has no effect on the result since each case ends in break; dropping a break
		// would fall into the next case and overwrite errMsg with that case's text. Every label
		// must be a distinct constant value, so giving a case to a new constant that reuses an
		// existing number stops the class from compiling.
		switch (errcode) {
		// ********************引擎检测返回错误码********************************
		case EnumEngineNoFace: 
			// Engine code 1100 and local code 103 (EnumLocalNoFace) give the same text, so the
			// message alone does not tell which side reported the fault.
			errMsg = "没有检测到人脸";
			break;
		case EnumEngineMultiFace: 
			errMsg = "检测到多个人脸";
			break;
		case EnumEngineFaceIsSmall: 
			errMsg = "人脸太小";
			break;
		case EnumEngineFaceIsBig: 
			errMsg = "人脸太大";
			break;
		case EnumEngineIsBright: 
			errMsg = "人脸太亮";
			break;
		case EnumEngineIsDark: 
			errMsg = "人脸太暗";
			break;
		case EnumEngineImgIsBlur: 
			errMsg = "图片模糊";
			break;
		case EnumEngineIsWearGlasses: 
			errMsg = "戴眼镜";
			break;
		// ********************引擎被检测返回错误码********************************
		case EnumEngineGetOrigFeatureError: 
			errMsg = "提取特征错误";
			break;
		case EnumEngineOrigFeatureSizeError: 
			errMsg = "原始特征长度错误";
			break;
		case EnumEngineGetKeyPtError: 
			errMsg = "得到关键点错误";
			break;
		case EnumEngineGetPCAError: 
			errMsg = "降维错误";
			break;
		case EnumEnginePCAFeatureSizeError: 
			errMsg = "降维特征长度错误";
			break;
		case EnumEngineRecogError: 
			errMsg = "1:N识别错误";
			break;
		case EnumEngineSimilarityError: 
			errMsg = "1:1比对错误";
			break;
		// ********************引擎被检测用户信息返回错误码***********************************
		case EnumEngineUserAlreadyRegistered: 
			errMsg = "用户已经存在";
			break;
		case EnumEngineUserNotExist: 
			errMsg = "用户不存在";
			break;
		case EnumEngineUserRegisterError: 
			errMsg = "用户注册错误";
			break;
		case EnumEngineUserCancellationError: 
			errMsg = "注销错误";
			break;
		// ********************引擎服务器返回错误码********************************
		case EnumEngineProtocolError: 
			errMsg = "协议内容错误";
			break;
		case EnumEngineInfoIncomplete: 
			errMsg = "信息不完整";
			break;
		case EnumEngineImgUploadError: 
			errMsg = "上传图片错误";
			break;
		case EnumEngineImgNotExist: 
			errMsg = "图片不存在";
			break;
		// ********************引擎服务器内部出错返回错误码***********************************
		case EnumEngineTimeout: 
			errMsg = "服务器处理超时";
			break;
		case EnumEngineUnInitialized: 
			errMsg = "服务器系统没有初始化";
			break;
		case EnumEngineBusy: 
			errMsg = "服务器繁忙";
			break;
		case EnumEngineParamBufferIsSmall: 
			errMsg = "函数返回值缓冲区太小";
			break;
		case EnumLocalLoginError: 
			// Returns the constant's own name rather than a Chinese sentence; the
			// EnumLocalUndefine case below does the same.
			errMsg = "EnumLocalLoginError";
			break;
		// The image-quality engine codes 1300 to 1304 are matched here, after the server codes,
		// though their values are lower.
		case EnumEngineImgIsPoor: 
			errMsg = "图片质量差";
			break;
		case EnumEngineImgDataError: 
			errMsg = "图片数据错误";
			break;
		case EnumEngineImgIsLarge: 
			errMsg = "图片太大";
			break;
		case EnumEngineImgIsSmall: 
			errMsg = "图片太小";
			break;
		case EnumEngineBufferTooSmall: 
			errMsg = "图片缓冲区太小";
			break;
		// Codes 300, 400 and 600 are literals outside the EnumLocalUndefine run, so changing its
		// base leaves them as they are.
		case EnumLocalKeyPoint: 
			errMsg = "本地关键点解析错误";
			break;
		case EnumLocalRegUserIDorPwd: 
			errMsg = "注册用户名或密码错误";
			break;
		case EnumLocalProcessBusy: 
			errMsg = "本地处理忙";
			break;
		case EnumLocalfaceInfoError: 
			errMsg = "人脸检测异常";
			break;
		case EnumLocalNoFace: 
			errMsg = "没有检测到人脸";
			break;
		case EnumLocalMultiFace: 
			errMsg = "检测到多个人脸";
			break;
		case EnumLocalFaceIsSmall: 
			errMsg = "人脸太小";
			break;
		case EnumLocalFaceIsBig: 
			errMsg = "人脸太大";
			break;
		case EnumLocalIsBright: 
			errMsg = "人脸太亮";
			break;
		case EnumLocalIsDark: 
			errMsg = "人脸太暗";
			break;
		case EnumLocalImgIsBlur: 
			errMsg = "图片模糊";
			break;
		case EnumLocalIsWearGlasses: 
			errMsg = "戴眼镜";
			break;
		case EnumLocalNetError: 
			errMsg = "网络异常";
			break;
		case EnumLocalImgIsPoor: 
			errMsg = "图片质量差";
			break;
		case EnumLocalImgDataError: 
			// Local code 115 reads as an image-format error, while engine code 1301
			// (EnumEngineImgDataError) reads as an image-data error.
			errMsg = "图片格式错误";
			break;
		case EnumLocalImgIsLarge: 
			errMsg = "图片太大";
			break;
		case EnumLocalNewImgBufIsSmall: 
			errMsg = "图片分配空间太小";
			break;
		case EnumLocalNoImg: 
			errMsg = "没有图片缓存";
			break;
		case EnumLocalWriteFile: 
			errMsg = "本地写图片错误";
			break;
		case EnumLocalImgRoi: 
			errMsg = "图片设置ROI错误";
			break;
		case EnumLocalImgScale: 
			errMsg = "图片缩放错误";
			break;
		case EnumLocalImgConvert: 
			errMsg = "图片转换错误";
			break;
		case EnumLocalInit:
			errMsg = "本地初始化错误";
			break;
		case EnumLocalInitDect:
			errMsg = "本地检测初始化错误";
			break;
		case EnumLocalInitKey:
			errMsg = "本地关键点初始化错误";
			break;
		case EnumLocalInitQau:
			errMsg = "本地质量评估初始化错误";
			break;
		case EnumLocalUnInit:
			errMsg = "本地释放错误";
			break;
		case EnumLocalHttpInit:
			errMsg = "本地HTTP初始化错误";
			break;
		case EnumLocalHttpUnInit:
			errMsg = "本地HTTP释放错误";
			break;
		case EnumLocalNoStartA:
			errMsg = "本地没有启动分析";
			break;
		case EnumLocalIdFindError:
			errMsg = "本地身份证识别错误";
			break;
		case EnumLocalVideoBufNoFace:
			errMsg = "图片队列为空";
			break;
		case EnumLocalVideoImgIsLarge:
			errMsg = "视频尺寸太大";
			break;
		// The 500-503 texts are instructions to the user rather than error descriptions.
		case EnumLocalMsgFaceIsSmall:
			errMsg = "请靠近屏幕";
			break;
		case EnumLocalMsgFaceStand:
			errMsg = "请对正取景框";
			break;
		case EnumLocalMsgSymScore:
			errMsg = "请确保脸上光照均匀";
			break;
		case EnumLocalMsgWearGlasses:
			errMsg = "如果您戴了眼镜,请摘掉";
			break;
		case EnumLocalDetectMouthOpen:
			errMsg = "检查到张嘴";
			break;
		case EnumLocalDetectMouthOpenTimeOut:
			errMsg = "检查到张嘴超时";
			break;
		case EnumLocalHeadRotateDetectPitchU:
			errMsg = "检查到向上抬头";
			break;
		case EnumLocalHeadRotateDetectPitchD:
			errMsg = "检查到向下低头";
			break;
		case EnumLocalHeadRotateDetectYawL:
			errMsg = "检查到向左转头";
			break;
		case EnumLocalHeadRotateDetectYawR:
			errMsg = "检查到向右转头";
			break;
		case EnumLocalHeadRotateDetectRollL:
			errMsg = "检查到向左偏头";
			break;
		case EnumLocalHeadRotateDetectRollR:
			errMsg = "检查到向右偏头";
			break;
		case EnumLocalHeadRotateDetect:
			errMsg = "检查到人脸俯仰不分左右";
			break;
		case EnumLocalHeadRotateDetectTimeOut:
			errMsg = "检查到人脸偏转超时";
			break;
		case EnumLocalDetectBlinkEye:
			errMsg = "检查到眨眼";
			break;
		case EnumLocalBlinkEyeDetectTimeOut:
			errMsg = "检查到眨眼超时";
			break;
		case EnumLocalDetectSpeechOk:
			errMsg = "语音识别成功";
			break;
		case EnumLocalDetectSpeechFail:
			errMsg = "语音识别失败";
			break;
		case EnumLocalDetectSpeechTimeOut:
			errMsg = "语音识别超时";
			break;
		case EnumLocalDetectLipOk:
			errMsg = "唇语识别成功";
			break;
		case EnumLocalDetectLipFail:
			errMsg = "唇语识别失败";
			break;
		case EnumLocalDetectLipTimeOut:
			errMsg = "唇语识别超时";
			break;
		case EnumLocalSnapshotOk:
			errMsg = "拍照成功";
			break;
		case EnumLocalSnapshotTimeout:
			// The snapshot timeout code 717 shows the text for a failed photo, not for a timeout.
			errMsg = "拍照失败";
			break;
		case EnumLocalOCRFail:
			errMsg = "OCR识别失败";
			break;
		// EnumOK (0) also goes through this method, so callers can show a message for success the
		// same way as for failures.
		case EnumOK:
			errMsg = "成功";
			break;
		case EnumEngineUndefine:
			errMsg = "引擎未定义错误";
			break;
		// The base value 100 has its own case, returning the constant's name as text.
		case EnumLocalUndefine:
			errMsg = "EnumLocalUndefine";
			break;
		// For example, getMessage(999) returns 未格式化错误 (999) and getMessage(-1) returns 未格式化错误
		// (-1), the number being joined by string concatenation.
		default:
			errMsg = "未格式化错误 (" + errcode + ")";
		}
		return errMsg;
	}
}
