/*
 * Sends a user's consent acceptance and downloads a file from a URL into a given directory,
 * reporting both through LiveData. Consent results go to one shared LiveData that screens observe.
 * Each download call gets its own LiveData of progress, success or failure events. A download runs
 * on the IO dispatcher in viewModelScope: the URL's last path segment names the target file, the
 * body is copied in 10 MiB chunks, and progress is posted after each read.
 */
package com.rallevik.ets.consentform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.CrashlyticsLogUtil

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

import rx.functions.Action1

class ConsentFormViewModel : ViewModel() {
    /**
     * Size of the read buffer: 10 * 1024 * 1024 = 10,485,760 bytes, allocated once per download.
     */
    private val tenMegabytes = 10 * 1024 * 1024
    private val _consentData: MutableLiveData<NetworkState<Boolean>> by lazy {
        MutableLiveData()
    }
    val consentDataSubmit: LiveData<NetworkState<Boolean>>
        get() = _consentData

    fun sendConsent(
        networkManager: NetworkManager,
        id: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            networkManager.sendUserAcceptConsent(
                id,
                Action1 {
                    // Only a 204 reply posts success; any other code reaching this callback leaves
                    // the LiveData unchanged.
                    if (it.code() == 204) {
                        _consentData.value = NetworkState.Success(true)
                    }
                },
                Action1 {
                    // Failures are shown to observers as Error and also logged to Crashlytics.
                    _consentData.value = NetworkState.Error(it)
                    CrashlyticsLogUtil.logException(it)
                }
            )

        }
    }

    /**
     * Returns a fresh LiveData on each call, so events from concurrent downloads never mix; a
     * blank URL fails at once on the calling thread and starts nothing.
     */
    fun downloadFile(fileUrl: String, downloadsDirectory: File): LiveData<FileDownloadEvent> {
        val result = MutableLiveData<FileDownloadEvent>()
        if (fileUrl.isBlank()) {
            result.value = FileDownloadEvent.Failure("Downloading")
        } else {
            proceedFileDownload(fileUrl, downloadsDirectory, result)
        }
        return result
    }

    private fun proceedFileDownload(
        fileUrl: String,
        downloadsDirectory: File,
        result: MutableLiveData<FileDownloadEvent>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                performFileDownload(fileUrl, downloadsDirectory, result)

            } catch (ex: IOException) {
                // Only I/O failures, a malformed URL among them, become a Failure event; the
                // coroutine then ends.
                result.postValue(FileDownloadEvent.Failure("string.error_downloading_file"))
            }
        }
    }

    private fun performFileDownload(
        fileUrl: String,
        downloadsDirectory: File,
        result: MutableLiveData<FileDownloadEvent>
    ) {
        val targetFile = targetFile(fileName(fileUrl), downloadsDirectory)
        val data = ByteArray(tenMegabytes)
        var count: Int
        var total: Long = 0
        val url = FirebasePerfUrlConnection.instrument(URL(fileUrl).openConnection())

        val lenghtOfFile = (url as HttpURLConnection).contentLength
        val input3: InputStream = url.inputStream
        val inputStream: InputStream = BufferedInputStream(input3)
        val fos = FileOutputStream(targetFile.path)
        // Starting at zero lets the first pass write nothing and go straight to the read; each
        // later pass writes the chunk read before it, so the final -1 ends the loop before any
        // write.
        count = 0
        // NonCancellable is always active, so the loop runs until the stream ends
        while (count != -1 && NonCancellable.isActive) {
            total += count.toLong()
            fos.write(data, 0, count)
            count = inputStream.read(data, 0, data.size)
            // Progress uses the total from before this read, so it lags one chunk: for a
            // 2,000-byte file read as 1,000 and 1,000 bytes it posts 0, then 50, and 100 only on
            // the pass that reads -1.
            result.postValue(FileDownloadEvent.Progress(((total.toFloat() / lenghtOfFile) * 100).toInt()))
        }
        result.postValue(FileDownloadEvent.Success(targetFile.path))
        fos.close()
        inputStream.close()
    }

    /**
     * Takes everything after the last slash, so "a/b/form.pdf" gives "form.pdf"; a string with no
     * slash comes back whole, since lastIndexOf gives -1 and adding 1 makes 0.
     */
    fun fileName(fileUrl: String) = fileUrl.substring(fileUrl.lastIndexOf("/") + 1)

    private fun targetFile(fileName: String, downloadsDirectory: File) =
        File(downloadsDirectory, fileName)


    /**
     * Creates the folder and any missing parents under filesDir; the path is returned whether or
     * not creation worked, and any exception is only printed.
     */
    fun createFolder(filesDir: File, folderName: String): String {
        val folder = File(filesDir, folderName)
        try {
            if (!folder.exists()) {
                val created = folder.mkdirs()
                if (created) {
                    println("Folder created successfully: $folderName")
                } else {
                    println("Failed to create folder: $folderName")
                }
            } else {
                println("Folder already exists: $folderName")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return folder.path
    }

    /**
     * Events a download posts: Progress percentages followed by Success with the saved file's
     * path, or a Failure with a message.
     */
    sealed class FileDownloadEvent {
        data class Progress(val percentage: Int) : FileDownloadEvent()
        data class Success(val downloadedFilePath: String) : FileDownloadEvent()
        data class Failure(val failure: String) : FileDownloadEvent()
    }
}
