/*
 * Shows a Compose error-report dialog inside a dialog fragment and sends the user's description,
 * together with the file path from the fragment arguments, to FeatureErrorReporter. Submission
 * runs in a coroutine on the IO dispatcher, and the outcome is shown as a toast from a
 * Main-dispatcher coroutine. The fragment dismisses itself right after starting the submission, so
 * the result arrives after the dialog has closed.
 */
package com.valravia.featureerrorreport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import com.valravia.uiwidget.dialog.BaseDialogFragment
import errorreport.ErrorReportDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.feedback.report.FeatureErrorReporter
import app.feedback.result.ReportResult
import app.core.StoreOwner

/**
 * newInstance keeps the report file path in the arguments, so a dialog the fragment manager
 * recreates still reports the same file.
 */
internal class ErrorReportDialogFragment() : BaseDialogFragment(), StoreOwner {
    private val reporter = FeatureErrorReporter()
    /**
     * Read from the arguments on every access; yields an empty string when there are no arguments
     * or no "file_path" entry.
     */
    private val filePath get() = arguments?.getString("file_path").orEmpty()

    companion object {
        fun newInstance(filePath: String): ErrorReportDialogFragment {
            val f = ErrorReportDialogFragment()
            // The key must match the one read by filePath.
            f.arguments = Bundle().apply { putString("file_path", filePath) }
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val c =
            ComposeView(
                requireContext()
            ).apply {
                setContent {
                    // Closing calls dismiss directly; submitting shows a toast, launches the
                    // report, then dismisses without waiting for the result.
                    ErrorReportDialog(
                        onClose = {
                            dismiss()
                        },
                        onSubmit = { desc ->
                            Toast.makeText(context, "上报中", Toast.LENGTH_SHORT).show()
                            CoroutineScope(Dispatchers.IO).launch {
                                // submitReport runs on the IO dispatcher; the when handles Success
                                // and any Failure.
                                when (val r = reporter.submitReport(filePath, desc)) {
                                    ReportResult.Success -> {
                                        // The toast is posted from a Main coroutine because this
                                        // code runs on IO.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            Toast.makeText(context, "上报成功", Toast.LENGTH_SHORT).show()
                                        }
                                    }

                                    is ReportResult.Failure -> {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            // The failure text is followed by the reason returned
                                            // by the Failure result.
                                            Toast.makeText(context, "上报失败，${r.reason()}", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                            dismiss()
                        },
                    )
                }
            }
        return c
    }
}
