package ellavex;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Runs the pipeline commands one ellavex process at a time, starting from the holder's current
 * index, and publishes each output line to the frame.
 */
public class ellavexRunner extends SwingWorker<Integer,String> {
	
    private processStructureHolder holder;
      
    public ellavexRunner() {
    	// Run state such as the current index, logfile and current files lives in the holder, so a
    	// later runner continues from where this one stopped.
    	this.holder = holder.getInstance();
     
    }
   
    protected Integer doInBackground() {
        
        Integer exitVal = -1;
        
        try { 
       	holder.running = true;
       	if (holder.pipeline.size() == 0) {  holder.running = false;  return exitVal; } //no pipeline to run
       	int i = 0;
       	// An index of -1 means start from the first command. Any other value resumes at that
       	// command.
       	if (holder.getIndexOfCurrentCommand() != -1) {
       		i = holder.getIndexOfCurrentCommand();
       	}
       	
        //create logfile for run
        if(holder.runnerLogfile.equals(""))	{ 
         	String logfileName = holder.logDir+holder.m.getSlash()+"ellavexRun."+holder.m.getTimeString()+".logfile";
        	holder.runnerLogfile = logfileName;
        }
        holder.m.mOut("runLogfile > " + holder.runnerLogfile + "\n");
        	           
       	// The index is stored before the stop check, so a stopped pipeline resumes at the command
       	// that was about to run.
       	for (; i<holder.pipeline.size(); i++) {
       		
       		//keep track of which command is being run
       		holder.setIndexOfCurrentCommand(i);  
       		
       		//make sure buttons show that this command is being run
       		holder.pipeline.get(i).doClick();
       		
       		//if the user hit stop
       		if (!holder.running) { return exitVal; } 
       		
       		//grab command's options
       		commandClass thisCommand = holder.pipelineButtons.get(holder.pipeline.get(i));                            
       		  
       		//make sure the parameters set are okay, if not pauses pipeline
       		String script = "";
       		Boolean parametersOkay = checkParameters(thisCommand);
       		// The index stays on this command, so after the user fixes the options the pipeline
       		// resumes here.
       		if (!parametersOkay) {  holder.running = false;  return exitVal;  }
       		
       		String dirRedirects = "";
       		if (holder.currentFiles.containsKey("outputDir")) { 
   				dirRedirects += "output=" + holder.currentFiles.get("outputDir"); 
   			  }
   			  if (holder.currentFiles.containsKey("inputDir")) { 
   			 	if (!dirRedirects.equals("")) {   dirRedirects += ", input=" + holder.currentFiles.get("inputDir");  }
   			 	else {  dirRedirects += "input=" + holder.currentFiles.get("inputDir"); }
   			  }
   			  if (holder.currentFiles.containsKey("tempDefault")) { 
   					if (!dirRedirects.equals("")) {   dirRedirects += ", tempdefault=" + holder.currentFiles.get("tempDefault"); }
   					else { dirRedirects += "tempdefault=" + holder.currentFiles.get("tempDefault"); }
   			  }
   			// For example, output and input directories give "set.dir(output=/a, input=/b);".
   			if (!dirRedirects.equals("")) { dirRedirects = "set.dir(" + dirRedirects + ");"; }
   			
      		//create command to run
      		script += createCommandString(thisCommand);
      	 
      		// The first command starts the logfile, prefixes the script with "#" and does not
      		// append. Every later command, including the first one after a resume, appends to the
      		// same logfile with a "+" prefix. get.current() goes last so ellavex prints the current
      		// files that the loop below reads back into currentFiles.
      		if (i == 0) { 
      			if (dirRedirects.equals("")) {	script = "#set.logfile(name=" + holder.runnerLogfile + ");" + script + "get.current();";  } 
      			else {	script =  "#" + dirRedirects + "set.logfile(name=" + holder.runnerLogfile + ");" + script + "get.current();"; }
      			
      		} else {
      			if (dirRedirects.equals("")) {	script = "+set.logfile(name=" + holder.runnerLogfile + ", append=T);" +script + "get.current();"; }
      			else {	script =  "+" + dirRedirects + "set.logfile(name=" + holder.runnerLogfile + ", append=T);" + script + "get.current();"; }
      		}
      		
             // run command
              // The whole script is passed as one argument after the executable path. The error
              // stream goes to this program's own, so a full pipe never blocks ellavex.
              Process pr = new ProcessBuilder(holder.m.getEllavexExePath(), script).redirectError(ProcessBuilder.Redirect.INHERIT).start();
              BufferedReader input = new BufferedReader( new InputStreamReader( pr.getInputStream()));
              String line = null;
              Boolean startlooking = false;	//start looking for current files
              Boolean filenamesStart = false; //inside the output file names section
              while((line=input.readLine()) != null  && !isCancelled() ) {
					// Any output line containing [ERROR] ends the whole pipeline, not just this
					// command. The worker cancels itself, stops the process and returns -1. The
					// stored index stays on the failed command, so the next run starts again from
					// it.
					if(line.contains("[ERROR]")){ 
						publish(line+"\n");  
						this.cancel(true);
						exitVal = -1;
						System.out.println("Exited with error code "+exitVal);
						input.close();
						pr.destroy();
						holder.running = false;
						return exitVal;
					}
					// Branch order matters. Once a directory or current-files header has been
					// seen, every later line with "=" is stored in currentFiles and the
					// output-names branch is never reached again for this command. For example,
					// "fasta=/d/a.fasta" stores key "fasta" with value "/d/a.fasta". A blank line
					// only closes the output-names section.
					if (line.contains("Ellavex's directories:") || line.contains("Current files saved by ellavex:") ) { //start looking for current files
						startlooking = true; 
					}else if (line.contains("Output File Names: ")) { //start collecting output file names
						filenamesStart = true; 
					}else if (line.equals("")) { //end of output file names
						filenamesStart = false; 
					}else if (startlooking){
							if (line.contains("=")) {
								//set the new filenames
								String currentType = line.substring(0,line.indexOf("="));
								String currentFile = line.substring(line.indexOf("=")+1,line.length());
								holder.currentFiles.put(currentType, currentFile);
							}
					}else if (filenamesStart){
						if(!line.contains("Output File Names: ")){
							holder.outputNames.append("\n"+line);
						}
					}
					publish(line+"\n");
              }
              // After cancellation the process exit code is not awaited. Otherwise the last
              // command's exit code becomes the return value.
              if(isCancelled() ) { exitVal = -1; } else { exitVal = pr.waitFor();  }
              System.out.println("Exited with error code "+exitVal);
              input.close();
              pr.destroy();
       	}
              
       	holder.running = false;
       	if (holder.getIndexOfCurrentCommand() != -1) {
       		// The completion dialog and the reset to -1 happen only when the last command was
       		// reached. A stop keeps the index for resuming.
       		if (holder.getIndexOfCurrentCommand() == holder.pipeline.size()-1) {
                JOptionPane.showMessageDialog(null, "Pipeline completed", "Ellavex", JOptionPane.INFORMATION_MESSAGE); 
                holder.setIndexOfCurrentCommand(-1); //reset back to first command
                holder.outputNames.repaint();
       		}	
       	}
       	
       	 return exitVal; 
        } catch (Exception e) { holder.m.errorOut(e, "ellavexRunner", "doInBackground"); holder.running = false; }
        return exitVal;
      }

      /**
       * Runs on the event thread with batches of published lines.
       */
      protected void process(List<String> lines) {
      	try {
      		holder.outputNames.repaint();
        	for(int i=0;i<lines.size();i++) { holder.mFrame.append(lines.get(i)); }
      	} catch (Exception e) { holder.m.errorOut(e, "ellavexRunner", "process"); }
      }
      
      public void done() {
          try {
        	  // get() is skipped after cancellation because it would throw. It is called only so
        	  // exceptions from doInBackground reach errorOut.
        	  if(!isCancelled() ) {
        		  get();
        	  }
          }
          catch(InterruptedException ignore) {}
          catch (ExecutionException e) {
            String why = null;
            Throwable cause = e.getCause();
            if(cause != null) {
              why = cause.getMessage();
            } else {
              why = e.getMessage();
            }
            holder.m.errorOut(why,e, "ellavexRunner", "done");
          }
        }
      
      //DONT FORGET TO WORK THROUGH THE GROUPS STUFF
      public String createCommandString(commandClass thisCommand) {
    	  // Builds "name(opt=val, opt=val);" from the option widgets, for example
    	  // "summary.seqs(fasta=/d/a.fasta, processors=4);". Widgets are paired by index with the
    	  // commandDefaults entry of the same name, so both must list each widget kind in the same
    	  // order. Only non-empty file boxes and values that differ from the default are written,
    	  // but lists are written whenever an item is selected. On an exception the partial string
    	  // is returned.
    	  String commandString = "";
    	  try {
	    	  //for each filename box
	  		for (int j = 0; j < thisCommand.getOptions().getFileNameTextBoxes().size(); j++) {
				//did the user set this parameter
				if (!thisCommand.getOptions().getFileNameTextBoxes().get(j).getSelectedItem().toString().equals("")) {
					commandString += thisCommand.getOptions().getFileNameTextBoxes().get(j).getName() + "=";
					String thisFileName = holder.getFileName(thisCommand.getOptions().getFileNameTextBoxes().get(j)); 
					thisFileName = completeFileName(thisFileName);
					commandString += (thisFileName + ", ");
				}
			}  
	  		
	  		//for each combo box
	  		for (int j = 0; j < thisCommand.getOptions().getComboBoxes().size(); j++) {
				//did the user set this parameter
				String defaultValue = holder.commandDefaults.get(thisCommand.getName()).getOptions().getComboBoxes().get(j).getSelectedItem().toString();
				String optionsValue = thisCommand.getOptions().getComboBoxes().get(j).getSelectedItem().toString();
				if (!optionsValue.equals(defaultValue) ) {
					commandString += thisCommand.getOptions().getComboBoxes().get(j).getName() + "=";
					commandString += (thisCommand.getOptions().getComboBoxes().get(j).getSelectedItem().toString() + ", ");
				}
			}  
			
			
			//for each t/f box
			for (int j = 0; j < thisCommand.getOptions().getCheckBoxes().size(); j++) {
				//did the user set this parameter
				String selected = "F";
				if (thisCommand.getOptions().getCheckBoxes().get(j).isSelected()) {  
					selected = "T";
				}else { 
					selected = "F"; 
				}
				
				String selectedDefault = "F";
				if (holder.commandDefaults.get(thisCommand.getName()).getOptions().getCheckBoxes().get(j).isSelected()) {  
					selectedDefault = "T";
				}else { 
					selectedDefault = "F"; 
				}
				if (!selected.equals(selectedDefault)) {
					commandString += thisCommand.getOptions().getCheckBoxes().get(j).getName() + "=";
					commandString += (selected + ", ");
				}
			}
			
			//for each list
			for (int j = 0; j < thisCommand.getOptions().getLists().size(); j++) {
				if (thisCommand.getOptions().getLists().get(j).getSelectedIndices().length == 0) { continue; } //nothing selected
				commandString += thisCommand.getOptions().getLists().get(j).getName() + "=";
				//iterates through the selected items of the list and adds them
				for(int k=0;k<thisCommand.getOptions().getLists().get(j).getSelectedIndices().length;k++){
					commandString += thisCommand.getOptions().getLists().get(j).getModel().getElementAt(thisCommand.getOptions().getLists().get(j).getSelectedIndices()[k]).toString()
							+ "-";
				}
				//remove last character
				commandString = commandString.substring(0, (commandString.length()-1)) + ", ";
			}
	  			
			
			//for each textbox
			for (int j = 0; j < thisCommand.getOptions().getTextBoxes().size(); j++) {
				//did the user set this parameter
				String defaultNumber = holder.commandDefaults.get(thisCommand.getName()).getOptions().getTextBoxes().get(j).getText();
				// An empty text box counts as not set, even when its default is not empty.
				if ((!thisCommand.getOptions().getTextBoxes().get(j).getText().equals(""))&& !thisCommand.getOptions().getTextBoxes().get(j).getText().equals(defaultNumber)) {
					commandString += thisCommand.getOptions().getTextBoxes().get(j).getName() + "=";
					commandString += (thisCommand.getOptions().getTextBoxes().get(j).getText() + ", ");
				}
			}
			
			//for each textstringbox
			for (int j = 0; j < thisCommand.getOptions().getTextStringBoxes().size(); j++) {
				//did the user set this parameter
				String defaultString = holder.commandDefaults.get(thisCommand.getName()).getOptions().getTextStringBoxes().get(j).getText(); 
				if ((!thisCommand.getOptions().getTextStringBoxes().get(j).getText().equals(""))&& !thisCommand.getOptions().getTextStringBoxes().get(j).getText().equals(defaultString)) {
					commandString += thisCommand.getOptions().getTextStringBoxes().get(j).getName() + "=";
					commandString += (thisCommand.getOptions().getTextStringBoxes().get(j).getText() + ", ");
				}
			}
			
			//remove last , and space
			if (!commandString.equals("")) {
				// Removes the final ", ". With no options the result is "name();".
				commandString = commandString.substring(0, (commandString.length()-2)); 
			} 
			commandString = thisCommand.getName() + "(" + commandString + ");";
	  		
	  		return commandString;
    	  } catch (Exception e) { holder.m.errorOut(e, "ellavexRunner", "createCommandString"); }
    	  return commandString;
      }
      
      //returns not found if not found
      private String getValue(String fileType, commandClass thisCommand) {
    	  // Returns "not found" only when no file box has this name. A box that exists but is
    	  // empty returns "".
    	  String filename = "not found";
    	  try {
    		  for (int j = 0; j < thisCommand.getOptions().getFileNameTextBoxes().size(); j++) {
    			  if (thisCommand.getOptions().getFileNameTextBoxes().get(j).getName().equals(fileType)) {
    				  filename = holder.getFileName(thisCommand.getOptions().getFileNameTextBoxes().get(j)); 
    				  return filename;
    			  }
    		  }  
    	  }  catch (Exception e) { holder.m.errorOut(e, "ellavexRunner", "getValue"); }
    	  return filename;
      }
     
      //this function makes sure that the parameters set by the user are all correct compared to the tooltips for the parameter
      private Boolean checkParameters(commandClass thisCommand) {
    	  // If an exception occurs, okay is returned as it stood at that point.
    	  Boolean okay = true;
    	  try {
	    	  //loop through filenames and make sure the user selected them if they were required
	    	  for (int i = 0; i < thisCommand.getInputFiles().size(); i++) {
	    		  InputFileType thistype = thisCommand.getInputFiles().get(i);
	    		  // Input file types and file-name boxes are assumed to share the same index
	    		  // order.
	    		  String filename = holder.getFileName(thisCommand.getOptions().getFileNameTextBoxes().get(i));
	    		  
	    		  //if current tooltip is for a file of that type then we want to autofill the for them
				  if (holder.currentFiles.containsKey(thistype.getName()) && filename.equals("")  && thistype.getRequired()) {
					  filename = holder.currentFiles.get(thistype.getName());
					  thisCommand.getOptions().getFileNameTextBoxes().get(i).setSelectedItem(holder.m.getSimpleName(filename)); 
					  holder.filenames.put(holder.m.getSimpleName(filename), filename);
				  }
				  // The literal value "current" is replaced by the stored current file of that
				  // type.
				  if (holder.currentFiles.containsKey(thistype.getName())  && filename.equals("current")) {
					  filename = holder.currentFiles.get(thistype.getName());
					  thisCommand.getOptions().getFileNameTextBoxes().get(i).setSelectedItem(holder.m.getSimpleName(filename)); 
					  holder.filenames.put(holder.m.getSimpleName(filename), filename);
				  }
	    			  
	    		  //check to make sure file field was filled in if required
	    		  if (thistype.getRequired()  && filename.equals("")) {  //if its required and not provided error
					// Checks do not stop at the first problem. Each one shows its own dialog, and
					// the result is false if any check failed.
					okay = false;
					String message = thisCommand.getName() + " requires a " + thistype.getName() + " file.";	
					JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
	    		  }
	    		  
	    		  if (!filename.equals("")) {  
	    			  //make sure user didn't set any of it's choose only one group members
	    			  Vector<InputGroupsType> chooseOneType = thistype.getChooseOnlyOneGroups();
	    			  for (int j = 0; j < chooseOneType.size(); j++) {
	    				  Vector<String> typeMembers = chooseOneType.get(j).getMembers();
	    				  for (int k = 0; k < typeMembers.size(); k++) {
		    				  if (!thistype.getName().equals(typeMembers.get(k))) {
		    					  String value = getValue(typeMembers.get(k), thisCommand);
		    					  // "not found" from getValue means the template names a type with
		    					  // no matching box, which is different from a box the user left
		    					  // blank ("").
		    					  if (value.equals("not found")) { //the filetype given in the tempate was wrong
		    						  String message = "This is embarassing. " + thisCommand.getName() + " thinks that " + thistype.getName() + " file type is part of a chooseOnlyOneGroup with " + typeMembers.get(k) + " file type but we can't find that type.";	
		    						  JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
		    						  okay = false;
		    					  } else if (!value.equals("")) { //if they set a vlaue its not good
		    						  String message = thisCommand.getName() + " requires you to choose only one of the following file types: ";	
		    						  // Members are joined with ", " and the last one ends in ".",
		    						  // for example [fasta, name] gives "fasta, name.".
		    						  for (int l = 0; l < (typeMembers.size()-1); l++) {
		    							  message += (typeMembers.get(l) + ", ");
		    						  }
		    						  if (typeMembers.size() != 0) { message += typeMembers.get((typeMembers.size()-1)) +  "."; }
		    						  JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
		    						  okay = false;
		    					  }
		    				  }
	    				  }
	    			  }
	    		  }
	    		  
	    		  if (filename.equals("")) {  //user didn't provide that file type
	    			 //make sure they set atleast one of its chooseatleastonegroup
	    			  Vector<InputGroupsType> chooseOneType = thistype.getChooseAtLeastOneGroups();
	    			  for (int j = 0; j < chooseOneType.size(); j++) {
	    				  Vector<String> typeMembers = chooseOneType.get(j).getMembers();
	    				  Boolean allBlank = true;
	    				  for (int k = 0; k < typeMembers.size(); k++) {
	    					  String value = getValue(typeMembers.get(k), thisCommand);
	    					  if (value.equals("not found")) { //the filetype given in the tempate was wrong
	    						  String message = "This is embarassing. " + thisCommand.getName() + " thinks that " + thistype.getName() + " file type is part of a chooseAtLeastOneGroup with " + typeMembers.get(k) + " file type but we can't find that type.";	
	    						  JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
	    						  okay = false;
	    					  } else if (!value.equals("")) {
	    						  allBlank = false;
	    						  break;
	    					  }
	    				  }
	    				  // A member reported as "not found" leaves allBlank true, so the
	    				  // at-least-one message is shown as well.
	    				  if (allBlank) {
	    					  String message = thisCommand.getName() + " requires you to choose at least one of the following file types: ";	
							  for (int l = 0; l < (typeMembers.size()-1); l++) {
								  message += (typeMembers.get(l) + ", ");
							  }
							  if (typeMembers.size() != 0) { message += typeMembers.get((typeMembers.size()-1)) +  "."; }
							  JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
							  okay = false;
	    				  }
	    			  }
	    		  }
	    		  
	    		  if (!filename.equals("")) {  //is the file type linked to something
	    			 //make sure they set all of its linked group members
	    			  Vector<InputGroupsType> chooseType = thistype.getLinked();
	    			  for (int j = 0; j < chooseType.size(); j++) {
	    				  Vector<String> typeMembers = chooseType.get(j).getMembers();
	    				  for (int k = 0; k < typeMembers.size(); k++) {
	    					  String value = getValue(typeMembers.get(k), thisCommand);
	    					  if (value.equals("not found")) { //the filetype given in the tempate was wrong
	    						  String message = "This is embarassing. " + thisCommand.getName() + " thinks that " + thistype.getName() + " file type is part of a linkedGroup with " + typeMembers.get(k) + " file type but we can't find that type.";	
	    						  JOptionPane.showMessageDialog(null, message, "Oops!",JOptionPane.ERROR_MESSAGE); 
	    						  okay = false;
	    					  } else if (value.equals("")) {
	    						  String message = thisCommand.getName() + " requires you to provide all of the following file type if you provide any: ";	
	    						  for (int l = 0; l < (typeMembers.size()-1); l++) {
	    							  message += (typeMembers.get(l) + ", ");
	    						  }
	    						  if (typeMembers.size() != 0) { message += typeMembers.get((typeMembers.size()-1)) +  "."; }
	    						  JOptionPane.showMessageDialog(null, message + " Stopping pipeline.", "Oops!",JOptionPane.ERROR_MESSAGE); 
	    						  okay = false;
	    						  // Stops at the first blank member so each linked group shows one
	    						  // message.
	    						  break;
	    					  }
	    				  }
	    			  }
	    		  }
	    		  
	    	  }
		  		
		  	//make sure textbox values are numeric
		  	for (int i = 0; i < thisCommand.getOptions().getTextBoxes().size(); i++) {
		  		boolean numeric = thisCommand.m.isNumeric((thisCommand.getOptions().getTextBoxes().get(i).getText()));
		  		if (!numeric) { 
		  			String message = thisCommand.getName() + " parameter " + thisCommand.getOptions().getTextBoxes().get(i).getName() + " must be numeric. Pausing pipeline.";
		    		JOptionPane.showMessageDialog(null,message, "Oops!",JOptionPane.ERROR_MESSAGE); 
		    		okay = false;
		  		}else if (thisCommand.getOptions().getTextBoxes().get(i).getName().equals("processors")){
		  			// A processors value of "1" is treated as unset and replaced by the processors
		  			// value ellavex reported as current.
		  			if (holder.currentFiles.containsKey("processors")&& (thisCommand.getOptions().getTextBoxes().get(i).getText().equals("1"))) { 
		  				thisCommand.getOptions().getTextBoxes().get(i).setText(holder.currentFiles.get("processors"));
		  			}
		  		}
		  		
		  	}
    	  } catch (Exception e) { holder.m.errorOut(e, "ellavexRunner", "checkParameters"); }
    	  return okay;
      }
      
      //names containing ellavex's [ ] padding are resolved to a matching file in their directory.
      //the part after the padding must match up to the extension, so fasta. won't match fasta.map.
	private String completeFileName(String oldName) {
		 String newName = "";
		try {
			String completeFirstPart = "";
			String rest = oldName;
			// Names without "[" are returned unchanged.
			int pos = oldName.indexOf("[");
			if(pos != -1){ //file had ellavex padding for memory
	    		//break apart oldname
				 completeFirstPart = oldName.substring(0,pos);
				//get any rest
				rest = oldName.substring(pos);
				//manage slashes
				String yourpath = holder.m.hasPath(oldName);
	    		// A name without a path is looked up in the input.location preference, or in the
	    		// user's home folder when that preference is unset or empty.
	    		if(yourpath.equals("")){
	    			yourpath = System.getProperty("user.home");
	    			if(!holder.myPrefs.getProperty("input.location", "").equals(""))  {  yourpath = holder.myPrefs.getProperty("input.location");  }
	    		}
	    		
	    		File directory = new File(yourpath);
	    		// listFiles returns null when yourpath is not a readable directory. The loop then
	    		// throws, and the catch returns an empty name.
	    		File[]  myFiles = directory.listFiles();
	    		
	    		//get extension
	    		String extension = holder.m.getExtension(oldName);
	    		pos = extension.indexOf("[");
    			// When the extension itself holds padding it is cleared, and the match loop below
    			// then accepts no file, so the result is the "_NoMatchingFiles" name.
    			if(pos != -1){ //has ellavex padding so no extension
    				extension = "";
    			}else{
    				// rest keeps the padded part up to the last occurrence of the extension. It is
    				// compared with the same span of each candidate file name by isPotentialMatch.
    				rest = rest.substring(0, rest.lastIndexOf(extension));
    			}
    			
    			//make sure there is a matching file that maches all but the self numbering matches
    			Vector<String> matches =  new Vector<String>();
    			for(int i=0;i<myFiles.length;i++){
    				if(myFiles[i].isFile()){
    					String possibleMatch = myFiles[i].getName();
    					pos = possibleMatch.indexOf(completeFirstPart);
    					if(pos != -1){
    						String restMatch = possibleMatch.substring((pos+completeFirstPart.length()));
    						if(!extension.equals("")){
    							//see if they had the same extension
    							int extPos = restMatch.lastIndexOf(extension);
    							if(extPos != -1){
    								//look to see if they match
    								restMatch = restMatch.substring(0,extPos);
    								//figure out if rests are potential matches
    								boolean okay = holder.isPotentialMatch(rest,restMatch);
    								if(okay){
    									matches.add(myFiles[i].getName());
    								}
    							}
    						}
    					}
    				}
    			}
	    		
	    		// The first match in listFiles order is used. That order is not defined by
	    		// File.listFiles, so with several matches the choice may differ between systems.
	    		if(matches.size() > 0){
	    			//add to hashmap of filenames
	    			holder.filenames.put(matches.get(0),yourpath+holder.m.getSlash()+matches.get(0));
	    			newName = yourpath+holder.m.getSlash()+matches.get(0);
	    		}else{
	    			newName = oldName+"_NoMatchingFiles";
	    		}
	    		
	    		holder.m.mOut("Using "+newName+" as match for "+oldName+".\n");
	    		
	    		return newName;
	    	}
		} catch(Exception e) { holder.m.errorOut(e, "ellavexRunner", "completeFileName"); return newName; }
		newName = oldName;
    	return newName;
  }
      

}
