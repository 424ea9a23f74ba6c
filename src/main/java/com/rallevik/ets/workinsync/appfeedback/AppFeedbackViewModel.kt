/*
 * Holds the feedback form's state (the attached files and whether the description is valid) as
 * read-only StateFlows, and turns a send request into a LiveData result. Screens change this state
 * only through its methods. sendTheFeedbackMail reads the file list at the moment it is called, so
 * files must be added before sending.
 */
package com.rallevik.ets.workinsync.appfeedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppFeedbackViewModel(private val networkManager: NetworkManager) : ViewModel() {

    private val _selectedFiles : MutableStateFlow<List<File>> = MutableStateFlow(listOf())
    val selectedFiles : StateFlow<List<File>> = _selectedFiles.asStateFlow()

    private val _isDescriptionValid : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isDescriptionValid : StateFlow<Boolean> = _isDescriptionValid.asStateFlow()

    fun init(){

    }

    fun addFile(file : File) {
        // += builds a new list and assigns it, so collectors of selectedFiles receive a fresh
        // value. Adding the same file twice keeps both entries, and removeFile drops only the
        // first equal one.
        _selectedFiles.value += file
    }

    fun removeFile(file : File) {
        _selectedFiles.value -= file
    }

    fun setDescriptionValid() {
        _isDescriptionValid.value = true
    }

    fun setDescriptionInvalid() {
        _isDescriptionValid.value = false
    }

    fun clearSelectedFiles() {
        _selectedFiles.value = listOf()
    }

    fun sendTheFeedbackMail(subject : String, description : String) : LiveData<NetworkResponse<Boolean>> {
        val data: MutableLiveData<NetworkResponse<Boolean>> = MutableLiveData()
        networkManager.submitFeedbackMail(subject, description, _selectedFiles.value, {
            // Only status code 200 counts as success. Any other code, such as 201 or 500, posts
            // NetworkResponse(false), and so does the failure callback.
            if (it.code() == 200) data.value = NetworkResponse(true)
            else data.value = NetworkResponse(false)
        }, { data.value = NetworkResponse(false)})
        // The LiveData is returned before any result exists, and observers get a value once either
        // callback runs.
        return data
    }
}
