/*
 * Opens pickers for form entries and writes each picked value back into the form through
 * builder.doPick, keyed by the element tag. pick() first records the request in pickerType,
 * pickerTag and pickerData, then starts a picker activity, a permission disclosure screen or a
 * child dialog. Results arrive in the pickLauncher callback, onFragmentResult or onDatePicked, and
 * all three read that recorded state to decide how to decode the result and which element gets it.
 * The state is saved and restored with the instance state, so a result delivered after the
 * fragment is recreated still reaches the right element. The permission launchers call pick()
 * again with the same stored values once the needed permissions come back granted.
 */
package im.actor.core.modules.form.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.FilePickerActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.util.Date

/**
 * Subclasses must assign builder before any picker result is delivered, because every result path
 * dereferences this lateinit field.
 */
abstract class BaseEntryEditorFragment(root: Boolean) : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, root), PickListener, FragmentResultListener, OnDatePickerJobDone {
  protected var collection: RecyclerView? = null
  protected lateinit var builder: FormBuilder
  /**
   * Tag of the form element waiting for a picked value; also the request key for the user
   * selector's fragment result.
   */
  private var pickerTag: String
  /**
   * Stays null until pick() runs; with a null type the result callback falls into its empty else
   * branch.
   */
  private var pickerType: PickType? = null
  /**
   * Original request extras, kept for the later durationLimit checks and for replaying pick()
   * after a permission grant.
   */
  private var pickerData: Bundle? = null
  /**
   * Path the camera app writes into; it is saved with the instance state because the fragment may
   * be recreated while the camera app is in front.
   */
  private var cameraTempFile: String? = null
  protected var schema: String? = null

  init {
    pickerTag = ""
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // The type is stored by enum name and rebuilt with valueOf; a missing entry leaves
      // pickerType null.
      pickerType = savedInstanceState.getString("picker_type")?.let { PickType.valueOf(it) }
      pickerTag = savedInstanceState.getString("picker_tag", "")
      pickerData = savedInstanceState.getBundle("picker_data")
      cameraTempFile = savedInstanceState.getString("camera_temp_file")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // A null pickerType stores a null string, which restores as null in onCreate.
    outState.putString("picker_type", pickerType?.name)
    outState.putString("picker_tag", pickerTag)
    outState.putBundle("picker_data", pickerData)
    outState.putString("camera_temp_file", cameraTempFile)
  }

  /**
   * Takes the text after the last dot of the file name: "/a/b/photo.PNG" gives "PNG",
   * "/a/x.tar.gz" gives "gz", and "/a/readme" gives "" because there is no dot.
   */
  private fun fileExtension(path: String): String = File(path).name.substringAfterLast('.', "")

  /**
   * The request is stored before branching so that the result callbacks and the permission
   * launchers can see it later.
   */
  override fun pick(type: PickType?, tag: String, data: Bundle?) {
    pickerType = type
    pickerTag = tag
    pickerData = data
    when (pickerType) {
      PickType.TABLE -> {
        // TABLE needs data carrying both schema and record, or the !! calls throw; an absent
        // table_record_index is passed as -1.
        val schema = data!!.getString("schema")!!
        val record = data.getString("record")!!
        val tableRecordIndex = data.getInt("table_record_index", -1)
        pickLauncher.launch(FormIntents.openTableEntryEditor(requireActivity(), schema, record, tableRecordIndex))
      }
      PickType.LOCATION -> {
        // -1.0 serves as the "absent" value, so a missing key and a stored value of exactly -1.0
        // both become null.
        val latitude = if (data != null && data.getDouble("latitude", -1.0) != -1.0) data.getDouble("latitude", -1.0) else null
        val longitude = if (data != null && data.getDouble("longitude", -1.0) != -1.0) data.getDouble("longitude", -1.0) else null
        val intent = Intents.pickLocation(requireContext(), false, latitude, longitude)
        pickLauncher.launch(intent)
      }
      PickType.CURRENT_LOCATION -> {
        // Current location passes true and no coordinates, while LOCATION passes false with any
        // known coordinates.
        val intent = Intents.pickLocation(requireContext(), true, null, null)
        pickLauncher.launch(intent)
      }
      PickType.FILE -> {
        // Without storage permission the disclosure screen opens instead; storagePermission then
        // calls pick() again with the stored request.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          storagePermission.launch(
            PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
          )
        } else {
          // Limits are forwarded only when their keys exist: maxFileCount = 3 adds the extra 3, an
          // absent key adds nothing.
          val maxFileCount = if (data?.containsKey("maxFileCount") == true) data.getInt("maxFileCount", 1) else null
          val fileSizeLimit = if (data?.containsKey("fileSizeLimit") == true) data.getInt("fileSizeLimit", 0) else null
          val pickerActivity = Intent(activity, FilePickerActivity::class.java)
          if (maxFileCount != null) {
            pickerActivity.putExtra("maxFileCount", maxFileCount)
          }
          if (fileSizeLimit != null) {
            pickerActivity.putExtra("fileSizeLimit", fileSizeLimit)
          }
          pickLauncher.launch(pickerActivity)
        }
      }
      PickType.CAMERA -> {
        // The temp path is created before the permission check, so a replayed pick() after a grant
        // creates a fresh path and overwrites this one.
        cameraTempFile = Files.getExternalUploadTempFile("capture", "png")
        if (cameraTempFile == null) {
          toast(im.actor.sdk.R.string.toast_no_sdcard)
        } else {
          // Capture proceeds only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
          // otherwise both are requested together.
          if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(cameraTempFile!!)))
              .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
              Intent("android.media.action.IMAGE_CAPTURE")
                .putExtra("output", Uri.fromFile(File(cameraTempFile!!)))
            }
            pickLauncher.launch(intent)
          } else {
            val permissions =
              arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            cameraStoragePermission.launch(
              PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null)
            )
          }
        }
      }
      PickType.CAMERA_VIDEO -> {
        cameraTempFile = Files.getExternalUploadTempFile("capture", "mp4")
        if (cameraTempFile == null) {
          toast(im.actor.sdk.R.string.toast_no_sdcard)
        } else {
          if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              intent = Intent("android.media.action.VIDEO_CAPTURE").apply {
                putExtra("output", FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(cameraTempFile!!)))
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
              }
            } else {
              intent = Intent("android.media.action.VIDEO_CAPTURE")
                .apply {
                  putExtra("output", Uri.fromFile(File(cameraTempFile!!)))
                }
            }
            // A durationLimit of 0 or a missing key adds no limit extra; any other value is passed
            // to the capture app.
            if (data != null) {
              val durationLimit = data.getInt("durationLimit", 0)
              if (durationLimit != 0) {
                intent.putExtra("android.intent.extra.durationLimit", durationLimit)
              }
            }
            pickLauncher.launch(intent)
          } else {
            val permissions =
              arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            cameraStoragePermission.launch(
              PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null)
            )
          }
        }
      }
      PickType.GALLERY -> {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          storagePermission.launch(
            PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
          )
        } else {
          // With no data or no key the count is 1, which turns multiple selection off; for
          // example, a count of 5 sets ALLOW_MULTIPLE to true.
          val maxFileCount = data?.getInt("maxFileCount", 1) ?: 1
          val intent = Intent("android.intent.action.GET_CONTENT")
          intent.type = "image/*"
          // ALLOW_MULTIPLE is only set on API 18 and later.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", maxFileCount != 1)
          }
          pickLauncher.launch(Intent.createChooser(intent, getString(im.actor.sdk.R.string.pick_file_title)))
        }
      }
      PickType.GALLERY_VIDEO -> {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          storagePermission.launch(
            PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
          )
        } else {
          val maxFileCount = data?.getInt("maxFileCount", 1) ?: 1
          val intent = Intent("android.intent.action.GET_CONTENT")
          intent.type = "video/*"
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", maxFileCount != 1)
          }
          pickLauncher.launch(Intent.createChooser(intent, getString(im.actor.sdk.R.string.pick_file_title)))
        }
      }
      PickType.COUNTRY -> {
        // COUNTRY needs data with display and record, or the !! calls throw.
        val display = data!!.getString("display")!!
        val record = data.getString("record")!!
        pickLauncher.launch(FormIntents.openCountryEntryEditor(requireActivity(), display, record))
      }
      PickType.BARCODE -> {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          val permissions = arrayOf(Manifest.permission.CAMERA)
          cameraPermission.launch(
            PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null)
          )
        } else {
          pickLauncher.launch(Intent(context, BarcodeScannerActivity::class.java))
        }
      }
      PickType.CASCADE -> {
        // CASCADE needs data with tag and record, or the !! calls throw.
        val tag = data!!.getString("tag")!!
        val record = data.getString("record")!!
        pickLauncher.launch(FormIntents.openCascadeEntryEditor(requireActivity(), tag, record))
      }
      PickType.USER -> {
        // The listener is tied to viewLifecycleOwner, so this branch needs the view to exist; the
        // selection comes back through onFragmentResult under pickerTag.
        childFragmentManager.setFragmentResultListener(this.pickerTag, viewLifecycleOwner, this)
        val fragment = FormUserSelectorFragment()
        // The caller's Bundle is changed in place to add ELEMENT_TAG; with null data the dialog
        // gets no arguments at all.
        fragment.arguments = data?.apply { putString("ELEMENT_TAG", pickerTag) }
        fragment.show(childFragmentManager, "FormUserSelectorFragment")
      }
      PickType.DATE -> {
        // The current time is used only when data is null; a non-null Bundle without a date key
        // yields 0 from getLong.
        val date = (data?.getLong("date") ?: Date().time)
        DatePickerFragment.create(date, false).show(childFragmentManager, "DatePickerFragment")
      }
      else -> {}
    }
  }

  // Handles the results of every picker started from pick()
  private val pickLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      // Only RESULT_OK is handled, so a cancelled picker leaves the element unchanged; the branch
      // follows pickerType, which may have been restored after recreation.
      when (pickerType) {
        PickType.TABLE -> {
          val record = result.data!!.getStringExtra("record")
          val tableRecordIndex = result.data!!.getIntExtra("tableRecordIndex", -1)
          // Table results go through doPickWithProxy, which also receives the type and the record
          // index; the index is -1 when the extra is missing.
          builder.doPickWithProxy(pickerType, pickerTag, record, tableRecordIndex)
        }
        PickType.LOCATION, PickType.CURRENT_LOCATION -> {
          // Missing coordinates default to 0.0; the value is stored as "lat,lon", so 35.7 and 51.4
          // become "35.7,51.4".
          val lat = result.data!!.getDoubleExtra("latitude", 0.0)
          val lon = result.data!!.getDoubleExtra("longitude", 0.0)
          builder.doPick(pickerTag, "$lat,$lon")
        }
        PickType.FILE -> {
          // Assumes the element under pickerTag is a BaseElementDocument; any other element type
          // throws ClassCastException.
          val fileElement = builder.getFormElement(pickerTag) as BaseElementDocument
          val maxCount = fileElement.maxFileCount
          val allowedTypes = fileElement.allowedTypesList
          // The element's current value is split into remote and local entries, so that a new pick
          // adds to the existing files instead of replacing them.
          val (previousRemotes, localFiles) = FilesUtil.getRemoteAndLocal(builder.getFormElement(pickerTag).value)

          // Newly picked paths come first, and the local files already on the element are added
          // after them so they are validated again too.
          val newFiles = if (result.data != null && result.data!!.hasExtra("picked")) result.data!!.getStringArrayListExtra("picked")!! else ArrayList<String>()
          newFiles.addAll(localFiles)

          // A single bad extension rejects the whole batch and nothing is written; an empty
          // allowed list accepts any non-empty extension, and matching is case-sensitive.
          for (file in newFiles) {
            val extension = fileExtension(file)
            if (extension.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(extension))) {
              toast(getString(im.actor.sdk.R.string.picker_file_error_file_type, fileElement.allowedTypes))
              return@registerForActivityResult
            }
          }

          // Only an exception with the message MAX_FILE_COUNT_ERROR produces a toast; any other
          // exception is caught with no message and the element stays unchanged.
          try {
            builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(previousRemotes, newFiles, maxCount))
          } catch (e: Exception) {
            if (e.message == "MAX_FILE_COUNT_ERROR") {
              toast(getString(im.actor.sdk.R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxCount ?: 1)))
            }
          }
        }
        PickType.CAMERA, PickType.CAMERA_VIDEO -> {
          // If the temp path was lost, the capture result is ignored.
          val realCameraTempFile = cameraTempFile ?: return@registerForActivityResult

          val fileElement = builder.getFormElement(pickerTag) as BaseElementDocument
          val fileSizeLimit = fileElement.fileSizeLimit
          val maxCount = fileElement.maxFileCount
          val allowedTypes = fileElement.allowedTypesList
          val file = File(realCameraTempFile)

          // The size limit is checked here only for the captured file, not for the local files
          // already attached.
          if (fileSizeLimit != null && file.length() > fileSizeLimit) {
            toast(getString(im.actor.sdk.R.string.picker_file_error_file_size_limit, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatFileSize(fileSizeLimit))))
            return@registerForActivityResult
          }

          if (pickerType == PickType.CAMERA_VIDEO) {
            // The duration limit comes from the original request extras, not from the element.
            val durationLimit = pickerData?.getInt("durationLimit", 0)
            if (!FilesUtil.isVideoDurationValid(realCameraTempFile, durationLimit)) {
              toast(getString(im.actor.sdk.R.string.picker_file_error_video_duration_limit, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit!!))))
              return@registerForActivityResult
            }
          }

          val (previousRemotes, localFiles) = FilesUtil.getRemoteAndLocal(builder.getFormElement(pickerTag).value)
          // The captured file goes first, followed by the element's existing local files.
          val newFiles = arrayListOf(file.path).apply {
            addAll(localFiles)
          }

          for (path in newFiles) {
            val extension = fileExtension(path)
            if (extension.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(extension))) {
              toast(getString(im.actor.sdk.R.string.picker_file_error_file_type, fileElement.allowedTypes))
              return@registerForActivityResult
            }
          }

          try {
            builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(previousRemotes, newFiles, maxCount))
          } catch (e: Exception) {
            if (e.message == "MAX_FILE_COUNT_ERROR") {
              toast(getString(im.actor.sdk.R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxCount ?: 1)))
            }
          }
        }
        PickType.GALLERY, PickType.GALLERY_VIDEO -> {
          // Needs a live context and either a single data URI or clipData; otherwise the generic
          // error toast is shown.
          if (context != null && result.data != null && (result.data!!.data != null || result.data!!.clipData != null)) {
            val fileElement = builder.getFormElement(pickerTag) as BaseElementDocument
            val maxCount = fileElement.maxFileCount
            val fileSizeLimit = fileElement.fileSizeLimit
            val allowedTypes = fileElement.allowedTypesList
            var durationLimit: Int? = null

            if (pickerType == PickType.GALLERY_VIDEO) {
              durationLimit = pickerData?.getInt("durationLimit", 0)
            }

            val (previousRemotes, localFiles) = FilesUtil.getRemoteAndLocal(builder.getFormElement(pickerTag).value)
            val newFiles = ArrayList<String>()

            // A single data URI takes precedence, and clipData is read only when it is absent.
            if (result.data!!.data != null) {
              val onlyFilePath = FilePath.getRealPath(requireContext(), result.data!!.data)
              if (onlyFilePath != null) {
                newFiles.add(onlyFilePath)
              } else {
                // A URI that cannot be resolved to a path shows an error but does not stop the
                // others from being added.
                toast(im.actor.sdk.R.string.error)
              }
            } else {
              val clipData = result.data!!.clipData
              for (i in 0 until clipData!!.itemCount) {
                val filePath = FilePath.getRealPath(requireContext(), clipData.getItemAt(i).uri)
                if (filePath != null) {
                  newFiles.add(filePath)
                } else {
                  toast(im.actor.sdk.R.string.error)
                }
              }
            }
            newFiles.addAll(localFiles)

            for (path in newFiles) {
              // Every path, new or already local, is size-checked after being parsed as a Uri; for
              // a plain file path the Uri path is the same string.
              if (fileSizeLimit != null && File(Uri.parse(path).path!!).length() > fileSizeLimit) {
                toast(getString(im.actor.sdk.R.string.picker_file_error_file_size_limit, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatFileSize(fileSizeLimit))))
                return@registerForActivityResult
              }

              val extension = fileExtension(path)
              if (extension.isNullOrBlank() || (allowedTypes.isNotEmpty() && !allowedTypes.contains(extension))) {
                toast(getString(im.actor.sdk.R.string.picker_file_error_file_type, fileElement.allowedTypes))
                return@registerForActivityResult
              } else {
                // The duration check runs for every path that passes the type check; for GALLERY
                // durationLimit stays null and is passed that way.
                if (!FilesUtil.isVideoDurationValid(Uri.parse(path).path!!, durationLimit)) {
                  toast(getString(im.actor.sdk.R.string.picker_file_error_video_duration_limit, LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit!!))))
                  return@registerForActivityResult
                }
              }
            }

            try {
              builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(previousRemotes, newFiles, maxCount))
            } catch (e: Exception) {
              if (e.message == "MAX_FILE_COUNT_ERROR") {
                toast(getString(im.actor.sdk.R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxCount ?: 1)))
              }
            }
          } else {
            toast(im.actor.sdk.R.string.error)
          }
        }
        PickType.COUNTRY -> {
          // COUNTRY and CASCADE both read the "selected" extra, while BARCODE reads "barcode"; a
          // missing extra throws at the !!.
          val value = result.data!!.getStringExtra("selected")!!
          builder.doPick(pickerTag, value)
        }
        PickType.BARCODE -> {
          val value = result.data!!.getStringExtra("barcode")!!
          builder.doPick(pickerTag, value)
        }
        PickType.CASCADE -> {
          val value = result.data!!.getStringExtra("selected")!!
          builder.doPick(pickerTag, value)
        }
        else -> {
        }
      }
    }
  }

  /**
   * Reads the GRANTED_PERMISSIONS array returned by the disclosure screen and replays the stored
   * request only when CAMERA is in it; a denial or cancel does nothing.
   */
  private val cameraPermission =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      val permissions =
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
          result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else null
      if (permissions != null && permissions.contains(Manifest.permission.CAMERA)) {
        pick(pickerType, pickerTag, pickerData)
      }
    }

  /**
   * Replays the stored request only when both CAMERA and WRITE_EXTERNAL_STORAGE come back granted.
   */
  private val cameraStoragePermission =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      val permissions =
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
          result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else null
      if (permissions != null && permissions.contains(Manifest.permission.CAMERA) && permissions.contains(
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
        pick(pickerType, pickerTag, pickerData)
      }
    }

  /**
   * Replays the stored request once WRITE_EXTERNAL_STORAGE comes back granted, for FILE, GALLERY
   * and GALLERY_VIDEO.
   */
  private val storagePermission =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      val permissions =
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
          result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else null
      if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        pick(pickerType, pickerTag, pickerData)
      }
    }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    // Results are taken only for the element currently being picked and only for a USER pick; an
    // absent SELECTED_USERS_ID is written as "".
    if (requestKey == pickerTag) {
      if (pickerType == PickType.USER) {
        val string = result.getString("SELECTED_USERS_ID", "")
        builder.doPick(pickerTag, string)
      }
    }
  }

  override fun onDatePicked(dateInMillis: Long) {
    // The date is written as epoch milliseconds to the element tagged at pick time.
    builder.doPick(pickerTag, dateInMillis)
  }

  /**
   * Dismissing the date picker writes nothing and leaves the stored request in place.
   */
  override fun onDismissed() {
  }

  /**
   * Groups an element tag, rid, record index and table tag into one value.
   */
  private data class FileData(
    val elementTag: String,
    val rid: Long,
    val recordIndex: Int,
    val tableTag: String
  )
}
