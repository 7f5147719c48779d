/*
 * The contract for a request that carries named text fields and named files. Each part is added
 * one at a time and read back as maps keyed by parameter name.
 */
package com.selvinor.conversionrate.request;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    public void addStringUpload(String param, String content);
    public void addFileUpload(String param, File file);
    public Map<String, String> getStringUploads();
    public Map<String, File> getFileUploads();
}
