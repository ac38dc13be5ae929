/*
 * Gives the report upload API its own type, adding nothing to UploadApi.
 */
package app.feedback.report

import upload4.UploadApi

interface ReportApi : UploadApi
