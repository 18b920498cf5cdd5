/*
 * What the file list's bottom sheet asks for, returned under its RESULT_KEY.
 */
package app.filelist.dialog

enum class FileListBottomSheetAction {
    Share,
    Delete,
}
