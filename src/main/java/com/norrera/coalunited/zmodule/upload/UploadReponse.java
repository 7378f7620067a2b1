/*
 * Response model filled by deserialization. isSuccess needs both code 0 and a data object, so a
 * zero code with no data counts as failure; fileUri itself may still be null.
 */
package com.norrera.coalunited.zmodule.upload;

/**
 * 文件上传接口的返回: code 为 0 表示成功, data.fileUri 是保存后的文件地址
 */
public class UploadReponse {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0 && data != null;
    }

    public static class Data {

        private String fileUri;

        public String getFileUri() {
            return fileUri;
        }
    }
}
