/*
 * Downloads a zip named by a feature config, checks its MD5, unpacks it into the app's files
 * directory and returns a JSON map from archive entry names to extracted file paths.
 * downloadFeatureFiles reads the url and checksum from the config and hands them to
 * downloadAndUnzipFile. That method first tries a cached map in local storage keyed by
 * DOWNLOADED_FILES_LOCATIONS_KEY plus the MD5, so a new checksum forces a fresh download. On a
 * cache miss it downloads and validates the file, unzips it, and stores the new map. The config's
 * meta-data object is then copied into the result.
 */
package com.privotec.ttplugins.analyticsagents.firebase.models

import android.content.Context
import android.util.Log
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import com.privotec.ttplugins.ttpcore.common.httpconnector.TTPHttpConnectorFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipFile
import org.json.JSONObject

object FilesConfigDownloader {
    const val TAG = "FilesConfigDownloader"

    val FILE_URL = "url"
    val FILE_MD5 = "md5checksum"
    const val DOWNLOADED_FILES_LOCATIONS_KEY = "downloaded_files_locations_key"
    /**
     * 2 MiB (2 × 1024 × 1024). A larger file only logs a warning and is still validated and used.
     */
    val MAX_FILE_SIZE = 2097152L // 2Mb

    private suspend fun downloadAndUnzipFile(
        url: String, md5: String, context: Context, localStorage: TTPLocalStorage, fireBaseHttpConnectorFactory: TTPHttpConnectorFactory
    ): Result<HashMap<String, String>> {
        Log.d(TAG, "downloadAndUnzipFile: $url")
        Log.d(TAG, "downloadAndUnzipFile: check if file is already downloaded: $url")
        // A cache hit needs a non-empty map whose files all still exist. A stored empty map falls
        // through to a new download.
        getZipContentsLocationsIfAlreadyDownloaded(md5, localStorage)?.takeIf { it.isNotEmpty() }?.let {
            Log.d(TAG, "downloadAndUnzipFile: file already downloaded, will use that; for file: $url")
            return Result.success(it)
        }

        downloadFileInInternalStorage(url, md5, context, fireBaseHttpConnectorFactory)
            .onSuccess {
                val unzipped = try {
                    // "it" is the saved file name, so "pack.zip" is extracted into filesDir/pack.
                    // replace strips every ".zip" in the name, not only the suffix.
                    unzipFile(
                        File(getDir(context, it)),
                        getDir(context, it.replace(".zip", ""))
                    )
                } catch (e: IOException) {
                    Log.w(TAG, "downloadAndUnzipFile: failed to unzip file: $e")
                    return Result.failure(e)
                }
                // An archive holding only directories, or only skipped entries, gives an empty
                // map. That is reported as failure and nothing is cached.
                return unzipped.let {
                    if (it.isEmpty()) {
                        Log.w(TAG, "downloadAndUnzipFile: no unzipped files found")
                        Result.failure(Exception("failed to unzip file"))
                    } else {
                        saveFileDownloaded(md5, localStorage, it)
                        Result.success(it)
                    }
                }
            }
            .onFailure {
                return Result.failure(it)  //error
            }

        return Result.failure(Exception("json file object doesn't contain '$FILE_URL' or '$FILE_MD5'"))
    }

    private suspend fun downloadFileInInternalStorage(
        url: String, md5: String, context: Context, fireBaseHttpConnectorFactory: TTPHttpConnectorFactory
    ): Result<String> { //returns file name
        Log.d(TAG, "downloadFileInInternalStorage: $url")
        // The name is the URL's last segment with spaces turned into underscores and runs of dots
        // collapsed, e.g. ".../my..pack v2.zip" gives "my.pack_v2.zip". Size and MD5 are then read
        // from filesDir under this derived name.
        val filenameWithExt = url.split(File.separator).last().replace(" ", "_").replace(Regex("[.][.]+"), ".")
        fireBaseHttpConnectorFactory.createHttpConnector().startDownload(url, context.filesDir.path)

        val file = File(getDir(context, filenameWithExt))

        if (file.length() > MAX_FILE_SIZE) {
            Log.w(TAG, "downloadFileInInternalStorage: file: $url is larger than max recommended file size.")
        }
        // A missing file also fails here, because opening it throws and validateMD5 returns false.
        if (!validateMD5(file, md5)) {
            Log.w(TAG, "downloadFileInInternalStorage: file: $url failed md5 validation, is corrupted.")
            return Result.failure(Exception("file md5 validation failed"))
        }

        return Result.success(filenameWithExt)
    }

    @Throws(IOException::class)
    private fun extractFile(inputStream: InputStream, destinationPath: String) {
        val file = File(destinationPath)
        // Parents are created so nested entries such as "img/a.png" can be written. If the file
        // already exists, FileOutputStream truncates it before writing.
        file.parentFile?.mkdirs()
        file.createNewFile()

        BufferedOutputStream(FileOutputStream(file)).use { bufferedOutputStream ->

            val byteArray = ByteArray(4096)
            var count: Int
            // Copies in 4 KB chunks until read returns -1. The input stream is closed by the
            // caller's use block, not here.
            while (inputStream.read(byteArray).also { count = it } != -1) {
                bufferedOutputStream.write(byteArray, 0, count)
            }

        }
    }

    @Throws(IOException::class)
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // Canonical paths resolve ".." segments, so an entry like "../x" that lands outside the
        // target is rejected. Appending the separator stops "/files/pack2" from counting as inside
        // "/files/pack".
        val directoryPath = directory.canonicalPath
        val filePath = file.canonicalPath
        return filePath == directoryPath || filePath.startsWith(directoryPath + File.separator)
    }

    private fun getDir(context: Context, filename: String): String {
        return context.filesDir.path + File.separator + filename
    }

    private fun getUrlAndMd5FromConfig(config: JSONObject): Pair<String, String>? {
        // The url comes from "parameters" and the checksum from the meta-data object. optString
        // does not return null for a missing key, so only a missing object makes this null.
        return config.optJSONObject("parameters")?.optString(FILE_URL)?.let { url ->
            config.optJSONObject(FeatureConfig.CONFIG_KEY_META_DATA)?.optString(FILE_MD5)?.let { md5 ->
                Pair(url, md5)
            }
        }
    }

    private fun getZipContentsLocationsIfAlreadyDownloaded(md5Checksum: String, localStorage: TTPLocalStorage): HashMap<String, String>? {
        try {
            localStorage.getString(DOWNLOADED_FILES_LOCATIONS_KEY + md5Checksum)?.let { fileLocationsString ->
                val json = JSONObject(fileLocationsString)
                val fileLocations = HashMap<String, String>()
                // Every stored path must still exist. One missing file discards the whole entry
                // and returns null.
                json.keys().forEach { key ->
                    if (!File(json.getString(key)).exists()) {
                        Log.w(TAG, "getZipContentsLocationsIfAlreadyDownloaded: file ${json.getString(key)} not found in storage, will re-download zip")
                        return null
                    }
                    fileLocations.put(key, json.getString(key))
                }
                return fileLocations
            }
        } catch (ex: Throwable) {}

        Log.w(TAG, "getZipContentsLocationsIfAlreadyDownloaded: error getting saved files list, will re-download zip")
        return null
    }

    private fun saveFileDownloaded(md5Checksum: String, localStorage: TTPLocalStorage, fileContentLocations: HashMap<String, String>) {
        val json = JSONObject()
        fileContentLocations.forEach { (key, value) ->
            try {
                json.put(key, value)
            } catch (e: Throwable) {}
        }

        // Overwrites any earlier map saved for the same checksum.
        localStorage.setString(DOWNLOADED_FILES_LOCATIONS_KEY + md5Checksum, json.toString())
    }

    private fun validateMD5(file: File?, expectedMD5: String): Boolean {
        if (file == null) return false
        val md5 = MessageDigest.getInstance("MD5")
        val fileInputStream = try {
            FileInputStream(file)
        } catch (ex: IOException) {
            return false
        }
        val buffer = ByteArray(8192)
        var bytesRead: Int
        try {
            // The loop stops on a read of 0 or -1.
            while (fileInputStream.read(buffer).also { bytesRead = it } > 0) {
                md5.update(buffer, 0, bytesRead)
            }
            val digest = md5.digest()
            // Each byte becomes two lowercase hex digits, e.g. 0x0A becomes "0a". The expected
            // value must use the same lowercase form, because the comparison is exact.
            val actualMD5 = digest.joinToString("") { String.format("%02x", it) }
            return actualMD5 == expectedMD5
        } finally {
            try {
                fileInputStream.close()
            } catch (ex: Throwable) {}
        }
    }

    suspend fun downloadFeatureFiles(
        config: JSONObject, context: Context, localStorage: TTPLocalStorage, fireBaseHttpConnectorFactory: TTPHttpConnectorFactory
    ): Result<JSONObject> {
        Log.d(TAG, "downloadFeatureFiles: for config: $config")
        val result = JSONObject()
        val urlAndMd5 = getUrlAndMd5FromConfig(config)

        if (urlAndMd5 == null) {
            Log.e(TAG, "downloadFeatureFiles: Url and/or md5 not found")
            return Result.failure(Exception("Url and/or md5 not found"))
        }

        val (url, md5) = urlAndMd5
        downloadAndUnzipFile(url, md5, context, localStorage, fireBaseHttpConnectorFactory)
            .onSuccess {
                // Keys are raw entry names and values are absolute paths. A failed put is ignored,
                // and that entry is left out.
                it.forEach { (key, value) ->
                    try {
                        result.put(key, value)
                    } catch (e: Throwable) {}
                }
            }
            .onFailure {
                Log.e(TAG, "downloadFeatureFiles: Failed to download/unzip file: $it")
                return Result.failure(it)
            }

        // Meta-data is added after the file entries, so an archive entry with the same name is
        // replaced by it.
        if (config.has(FeatureConfig.CONFIG_KEY_META_DATA)) {
            result.put(FeatureConfig.CONFIG_KEY_META_DATA, config.getJSONObject(FeatureConfig.CONFIG_KEY_META_DATA))
        }
        return Result.success(result)
    }

    @Throws(IOException::class)
    fun unzipFile(zipFilePath: File, destDirectory: String): HashMap<String, String> {
        val fileContentLocations = HashMap<String, String>()
        // Create the extract directory if it doesn't exist
        val destinationDirectory = File(destDirectory)
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs()
        }

        ZipFile(zipFilePath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val entryDestination = destDirectory + File.separator + entry.name
                // Entries outside the destination are logged and left out of the returned map.
                if (!isInsideDirectory(destinationDirectory, File(entryDestination))) {
                    Log.w(TAG, "unzipFile: skipping entry outside of destination directory: ${entry.name}")
                    return@forEach
                }
                zip.getInputStream(entry).use { input ->
                    if (!entry.isDirectory) {
                        extractFile(input, entryDestination)
                        fileContentLocations[entry.name] = entryDestination
                    } else {
                        File(entryDestination).mkdir()
                    }
                }
            }
        }
        return fileContentLocations
    }
}
