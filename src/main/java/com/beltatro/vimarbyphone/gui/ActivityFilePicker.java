/*
 * Lets the user browse folders, starting at external storage or at the directory given in
 * EXTRA_FILE_PATH, and returns the absolute path of a tapped file as the activity result. onCreate
 * reads the options from the intent extras and asks for read permission through PermissionHelper.
 * refreshFilesList re-reads mDirectory into mFiles, which the adapter holds by reference, so
 * clearing and refilling that list and then calling notifyDataSetChanged redraws the rows. Tapping
 * a folder, the up button or the back key changes mDirectory and refreshes; tapping a file sets
 * RESULT_OK and finishes.
 */
package com.beltatro.vimarbyphone.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityFilePicker extends Activity {
    
    /**
     * EXTRA_FILE_PATH is read as the starting directory and is also the key under which the chosen
     * file's path is returned.
     */
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";
    /**
     * This extra is read as a string ArrayList, not as a String array.
     */
    public static final String EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
    
    /**
     * Evaluated once when the class is initialized; it is used only when no EXTRA_FILE_PATH is
     * supplied.
     */
    private static final String DEFAULT_INITIAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    protected File mDirectory;
    /**
     * This is the same list object the adapter keeps as mObjects, so it must be changed in place
     * and never reassigned, or the adapter would keep showing the old list.
     */
    protected ArrayList<File> mFiles;
    protected FilePickerListAdapter mAdapter;
    protected boolean mShowHiddenFiles = false;
    protected String[] acceptedFileExtensions;
    
    private TextView actualPathText;
    private Button buttonUpDir;

    private PermissionHelper permissionHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        final ListView list = (ListView)findViewById(R.id.File_list);
        buttonUpDir = (Button) findViewById(R.id.file_upButton);
        // Set initial directory
        mDirectory = new File(DEFAULT_INITIAL_DIRECTORY);
        
        // Initialize the ArrayList
        mFiles = new ArrayList<File>();
        // An empty array makes the filter accept every file.
        acceptedFileExtensions = new String[]{};
        
        // Set the ListAdapter
        mAdapter = new FilePickerListAdapter(this, mFiles);
        list.setAdapter(mAdapter);
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Apre la directory o seleziona il file cliccato
					listClicked(list,position);				
			}

		});
        actualPathText = (TextView)findViewById(R.id.actualDir);     
        
        // If this path does not exist or is not a directory, listFiles returns null and the list
        // simply stays empty.
        if (getIntent().hasExtra(EXTRA_FILE_PATH)) {
            mDirectory = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
            
        }
        
        if (getIntent().hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
            mShowHiddenFiles = getIntent().getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, false);
        }
        
        if ( getIntent().hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
            ArrayList<String> collection = getIntent().getStringArrayListExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS);
            // Each entry is compared with the end of the file name, so ".csv" accepts "data.csv".
            acceptedFileExtensions = collection.toArray(new String[collection.size()]);
        }

        permissionHelper = new PermissionHelper(this);
		// When permission is granted the listing is reloaded. When it is denied or the request is
		// cancelled, the picker closes without calling setResult, so the caller receives
		// RESULT_CANCELED.
		permissionHelper.checkPermissionAndExecute(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
			@Override
			public void onPermissionGranted(int requestCode, String permission) {
				// Force per il resume
				refreshFilesList();
			}

			@Override
			public void onPermissionDenied(int requestCode, String permission) {
				finish();
			}

			@Override
			public void onPermissionRequestCanceled(int requestCode) {
				finish();
			}
			
			@Override
			public String getPermissionRationale() {
				return getString(R.string.rationale_read_external_storage);
			}
		}, 2);
	}
	
	@Override
	protected void onResume() {
		// The list is reloaded every time the activity returns to the front. If read access is not
		// granted yet, listFiles returns null and the list stays empty.
		refreshFilesList();
		super.onResume();
	}
    
	/**
	 * For this adapter, the item at the clicked position is the File at that index in mFiles.
	 */
	protected void listClicked(ListView list, int pos) {
			File clickedFile = (File)list.getItemAtPosition(pos);
			
			if ( clickedFile.isFile() ) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_FILE_PATH, clickedFile.getAbsolutePath());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Set the new directory and refresh
				// the list contents
				mDirectory = clickedFile;
				refreshFilesList();
			}
	}

	/**
	 * Steps run in this order: update the path label, clear the list, list the directory through
	 * the extension filter, skip hidden entries unless mShowHiddenFiles is set, sort, notify the
	 * adapter, then update the up button.
	 */
	protected void refreshFilesList() {
		actualPathText.setText(mDirectory.getAbsolutePath());
		// Clear the files ArrayList
	    mFiles.clear();		
		// Set the extension file filter
		FilenameFilter filter = new ExtensionFilenameFilter(acceptedFileExtensions);
		
		// Get the files in the directory
		File[] files = mDirectory.listFiles(filter);
		
		// A null result (unreadable or missing directory) leaves the list cleared and empty.
		if (files != null && files.length > 0) {
		    for (File f : files) {
		        if (f.isHidden() && !mShowHiddenFiles) {
		            // Don't add the file
		            continue;
		        }
		        
		        // Add the file the ArrayAdapter
		        mFiles.add(f);
		    }
		    
		    Collections.sort(mFiles, new FileComparator());
		}
		
		// Refresh the data
		mAdapter.notifyDataSetChanged();
		refreshUpDirButton();
	}	
	
	private void refreshUpDirButton(){
		// getParentFile returns null only at the root, for example "/". From /storage/emulated/0
		// it returns /storage/emulated.
		if ( mDirectory.getParentFile() != null ) {
			buttonUpDir.setVisibility(View.VISIBLE);           
        } else {
        	buttonUpDir.setVisibility(View.INVISIBLE);
        }
	}
	
	public void cancelClickHandler(View view){
		finish();
	}
	
	public void upDirectoryClickHandler(View view){
		goParentDirectory();
	}
	
	@Override
	public void onBackPressed() {
	    // Back moves up one folder while a parent exists; only at the root does it close the
	    // activity.
	    if ( mDirectory.getParentFile() != null ) {	           
	            goParentDirectory();
	    		return;
	    }
	    
	    super.onBackPressed();
	}
	
	/**
	 * The caller must make sure a parent exists. The up button is made invisible at the root, so
	 * it cannot lead here with a null parent.
	 */
	private void goParentDirectory(){
		mDirectory = mDirectory.getParentFile();
		refreshFilesList();
	}
	
	private class FilePickerListAdapter extends ArrayAdapter<File> {
	    
	    private List<File> mObjects;
	    
	    public FilePickerListAdapter(Context context, List<File> objects) {
            // text1 is only passed to the superclass, because getView below builds each row
            // itself.
            super(context, R.layout.list_item_text_img, android.R.id.text1, objects);
            mObjects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
               
            // A recycled row is reused as it is; otherwise a new row is inflated with no parent
            // view.
            if (convertView == null) {
            	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            	ViewGroup v = (ViewGroup)inflater.inflate(R.layout.list_item_text_img, null);
            	view = v;
            } else {
                view = (ViewGroup) convertView;
            }
            
            File file = mObjects.get(position);
            
            ImageView imageView = (ImageView) view.findViewById(R.id.Item_img);
            TextView topText = (TextView) view.findViewById(R.id.Item_text);
            ImageView img2 = (ImageView) view.findViewById(R.id.Item_img2);
            
            topText.setText(file.getName());
            // Files get the file icon and an empty second image, and folders get the folder icon
            // and an arrow. Clearing the second image stops a recycled folder row from keeping its
            // arrow.
            if (file.isFile()) {
                imageView.setImageResource(R.drawable.file);
                img2.setImageDrawable(null);
            } else {
                imageView.setImageResource(R.drawable.folder);
                img2.setImageResource(R.drawable.icon_arrow1);
            }
            
            return view;
        }
	}
	
    /**
     * Private class used to filter the extensions
     */
    private class ExtensionFilenameFilter implements FilenameFilter {
        
        private String[] mExtensions;
        
        public ExtensionFilenameFilter(String[] extensions) {
            super();
            mExtensions = extensions;
        }
        
        @Override
        public boolean accept(File dir, String filename) {
            //Accetta sempre le directory
            if(new File(dir, filename).isDirectory())
                return true;
            
            //Accetta se non ci sono filtri su estensione
            if (mExtensions == null || mExtensions.length <= 0) {
                return true;
            }
            
            //Verifica che l'estensione sia tra quelle ammesse
            for (int i = 0; i < mExtensions.length; i++) {
                // endsWith is case-sensitive, so ".csv" does not match "DATA.CSV".
                if (filename.endsWith(mExtensions[i])) {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Private class used to sort the file list that will be displayed
     */
    private class FileComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // This is a reference check, which short-cuts a comparison of the same File object.
            if (f1 == f2) {
                return 0;
            }
            // Folders sort before files, then names compare ignoring case. For example, a folder
            // "b" comes before a file "A.txt", and the files "a.txt" and "B.txt" sort in that
            // order.
            if (f1.isDirectory() && f2.isFile()) {
                // Show directories above files
                return -1;
            }
            if (f1.isFile() && f2.isDirectory()) {
                // Show files below directories
                return 1;
            }
            // Sort alphabetically by name
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
    		String permissions[], int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    	// The result is forwarded to the helper so it can call the callback registered in
    	// onCreate.
    	permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);    	
    }
}
