package org.calvetix.model;

import java.io.Serializable;

/**
 * A result of the native engine; the engine creates it with the no-argument constructor and fills
 * the fields by name, so the names and types must stay as they are.
 */
public class FaceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Path of the last face image cut out by getIDFaceImg. */
    public static String iDFaceImg;

    public int result;
    public double FaceVerifyScore;
    /** Session id, GBK text. */
    public byte[] sessionID;
    /** The face cut out of the image, JPEG. */
    public byte[] idPicBuf;
    /** The best whole frame, JPEG. */
    public byte[] outBestImgBuf;

    public FaceInfo() {
    }
}
