/*
 * Runs one of two background jobs, picked by the constructor through mode. Mode 0 builds
 * Gaussian-process signal maps over a site grid for two radio bands from
 * MainActivity.accessPoints. It stores per-AP mean and variance grids and a per-cell maximum grid
 * in MainActivity statics, then sets matricesReady and rssiOffset. Mode 1 uses the FragmentSsh
 * connection, session and reader fields to connect, authenticate, start a shell and send each
 * command, streaming output to the fragment through publishProgress and onProgressUpdate. In mode
 * 1 connectSsh must succeed before sendSshCommand, because it creates the session and reader that
 * sendSshCommand uses.
 */
package valrerel;

import fensavan.AccessPoint;
import fensavan.DiscoveringRadio;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.StreamGobbler;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.fragmentmulticontroller.FragmentSsh;

import app.fragments.KnownHostsVerifier;
import app.fragments.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.math.linear.Array2DRowRealMatrix;
import org.apache.commons.math.linear.LUDecompositionImpl;
import org.apache.commons.math.linear.RealMatrix;

public final class SshCalibrationTask extends AsyncTask
{
	/**
	 * In mode 0 this is cast to String and used as the log tag; in mode 1 it is the FragmentSsh
	 * whose connection fields are read and replaced.
	 */
	public Object owner;
	/**
	 * Fixed at construction; every callback switches on it, 0 for calibration and 1 for SSH.
	 */
	public final int mode;
	
	/**
	 * Leaves owner unset, so the caller has to assign the String log tag before executing, since
	 * every mode 0 log line casts owner.
	 */
	public SshCalibrationTask()
    {
        mode=0;
    }
	public SshCalibrationTask(FragmentSsh fensavanFragment)
	{
		mode = 1;
		owner = fensavanFragment;
	}

	@Override
	public void onPreExecute()
	{
		// The calibrating flag set here is cleared again in onPostExecute, so it brackets the
		// whole matrix computation.
		switch (mode) {
		case 0:
			MainActivity.calibrating=true;
			Log.i((String) owner,"calculateStaticMatricesAsyncTask starting ");
			break;
		case 1:
			FragmentSsh fensavanFragment=(FragmentSsh)owner;
			Log.v(fensavanFragment.logTag,"ssh async task starting " + fensavanFragment.host+"  "+fensavanFragment.username);
			break;
		}
	}

	@Override
	public Object doInBackground(Object[]  ObjAr)
	{
		switch (mode) {
		case 0:
			Integer calibrationParams[] = (Integer[])ObjAr;
			// Works on a copy so that n and the AP indices stay stable for the whole run, even if
			// the shared list changes meanwhile.
			ArrayList<AccessPoint> localCopy= new ArrayList<AccessPoint>(MainActivity.accessPoints);
			int n = localCopy.size();
			int stepDist;
			double noise;
			double scale;
			double tempSigma;
			double pwrDropPerDistance;
			// Site mode 0 uses a coarser 6-unit grid, a wider kernel (sigma 65), more noise and a
			// gentler power drop; any other mode uses a 2-unit grid and sigma 25.
			if(MainActivity.siteMode==0)
			{
				noise=4;
				scale=100;
				tempSigma=65;
				stepDist=6;
				pwrDropPerDistance=.35;
			}
			else
			{
				noise=2;
				scale=150;
				tempSigma=25;
				stepDist=2;
				pwrDropPerDistance=1;
			}
			double siteWidth=MainActivity.siteWidth;
			double siteHeight=MainActivity.siteHeight;
			// Integer division truncates: a width of 125 with stepDist 6 gives 20 columns, and the
			// last 5 units get no cell.
			int widthStepsCount=(int)(siteWidth/stepDist);
			int heightStepsCount=(int)(siteHeight/stepDist);
			Log.d((String)owner," dims "+MainActivity.siteMode+" siteWidth "+siteWidth+" stepDist "+stepDist+" stepCount "+widthStepsCount+" pwrDropPerDistance "+pwrDropPerDistance);
			double[][] arrayOfTablesofDistances = new double[n][n];
			double[][] arrayOfTablesofCovariance = new double[n][n];
			double[][] yMatrix = new double[n][n];
			double[]txPower = new double[n];  //tx power of each AP

			// Both max grids start at zero once, before both bands, and each band's per-AP means
			// are folded in with Math.max.
			MainActivity.maxMatrixA=new double[widthStepsCount][heightStepsCount];
			MainActivity.maxMatrixB=new double[widthStepsCount][heightStepsCount];
			StringBuilder message=new StringBuilder("");
			Log.v((String)owner,"calculateStaticMatrices stepDist "+stepDist+" widthStepsCount "+widthStepsCount+" heightStepsCount "+heightStepsCount+" numTrainingPts "+n);
			// k is 1 for the A band (radio1Power, band "1") and 2 for the B band (radio2Power,
			// band "2").
			for(int k=1;k<3;k++)//calculate the matrices for A and B radios
			{
				yMatrix = new double[n][n];
				txPower = new double[n];
				// The squared distances are symmetric with a zero diagonal; the Gaussian kernel
				// below uses them directly and the y matrix takes their square root.
				for (int i = 0; i < n; i++)
				{//calculate the table of squared distances of each training AP from each other
					for (int j = 0; j < n; j++) {
						double dx=localCopy.get(i).x-localCopy.get(j).x;
						double dy=localCopy.get(i).y-localCopy.get(j).y;
						arrayOfTablesofDistances[i][j] = dy*dy+dx*dx;
					}
				}

				Log.v((String)owner,"\ncalculateStaticMatrices finished finding differences in X-space of APs");
				for (int i = 0; i < n; i++)
				{// find the Gaussian Kernels for each AP
					for (int j = 0; j < n; j++)
					{//fill in table with Gaussian kernel of training distances
						// With scale 100 and sigma 65, two APs 65 units apart get 100*exp(-0.5),
						// about 60.7; the diagonal also gets the noise, so in site mode 0 it is
						// 104.
						arrayOfTablesofCovariance[i][j] = scale*Math.exp(-arrayOfTablesofDistances[i][j]/(2*tempSigma*tempSigma));
						if(i==j)
							arrayOfTablesofCovariance[i][j] = scale*Math.exp(-arrayOfTablesofDistances[i][j]/(2*tempSigma*tempSigma))+noise;
					}
				}
				Log.v((String)owner,"\ncalculateStaticMatrices finished calculating the covariance matrix, K plus noise");

				// Entries whose AP reports zero power stay 0, and a zero txPower later forces both
				// the indicated power and the static model power to 0.
				if(k==1)
				{//tx power of the A radios
					for (int i = 0; i < n; i++)
					{
						if(localCopy.get(i).radio1Power!=0)
							txPower[i]=localCopy.get(i).radio1Power;
					}
				}
				if(k==2)
				{//tx power of the B radios
					for (int i = 0; i < n; i++)
					{
						if(localCopy.get(i).radio2Power!=0)
							txPower[i]=localCopy.get(i).radio2Power;
					}
				}
				Log.v((String)owner,"\ncalculateStaticMatrices finished calculating the power matrix for AP tx pwr");
				for (int i = 0; i < n; i++)
				{
					Log.v((String)owner,"\ncalculateStaticMatrices calculate y matrix for AP "+i+" of "+n+" xy "+localCopy.get(i).x+" "+localCopy.get(i).y+" tx pwrs "+localCopy.get(i).radio1Power+"  "+localCopy.get(i).radio2Power);
					// Each radio that AP i heard is matched by BSSID against every AP's radio1Mac,
					// for both bands, and only when its band string equals k.
					for ( int j = 0; j < localCopy.get(i).radios.size(); j++)
					{
						String radioBssid=((DiscoveringRadio)localCopy.get(i).radios.get(j)).bssid;
						String band=((DiscoveringRadio)localCopy.get(i).radios.get(j)).band;
						double radioRssi=((DiscoveringRadio)localCopy.get(i).radios.get(j)).rssi;
						for (int kk = 0; kk < n; kk++)
						{
							if(radioBssid.equals(localCopy.get(kk).radio1Mac) && (band.equals(Integer.toString(k))))
							{
								double distance=Math.sqrt(arrayOfTablesofDistances[i][kk]);
								// Static path-loss model shifted by 100: tx 20 at distance 40 with
								// drop .35 gives 20-60-14+100 = 46. An rssi of -60 then gives
								// .9*-60-25+100-46 = -25 as the residual in y.
								double indicatedPwr=txPower[kk]-60-(distance*pwrDropPerDistance);
								indicatedPwr=indicatedPwr+100;
								if(indicatedPwr<0)
									indicatedPwr=0;
								if(txPower[kk]==0)
									indicatedPwr=0;
								
								yMatrix[i][kk]=(.9*radioRssi-25)+100-indicatedPwr;
							}
								
						}
					}
			
					// Whatever value is computed first, these branches end by setting the diagonal
					// entry to 0 when the band's power is nonzero.
					if(k==1 && localCopy.get(i).radio1Power!=0)
					{
						yMatrix[i][i]=localCopy.get(i).radio1Power-60+100;
						if(localCopy.get(i).radio1Power==0)
							yMatrix[i][i]=0;
						if(yMatrix[i][i]<0)
							yMatrix[i][i]=0;
						yMatrix[i][i]=0;
					}
					if(k==2 && localCopy.get(i).radio2Power!=0)
					{
						yMatrix[i][i]=localCopy.get(i).radio2Power-60+100;
						if(localCopy.get(i).radio2Power==0)
							yMatrix[i][i]=0;
						if(yMatrix[i][i]<0)
							yMatrix[i][i]=0;
						yMatrix[i][i]=0;
					}
					// Pauses 50 ms per AP; an interruption is only logged and the loop goes on.
					try {
							Thread.sleep(50);
						} catch(Exception e) {
							Logger.logException("Exception sleeping in calculate y matrix ",e, (String) owner);
						}
				}			
			// calculation of the normal distribution for power at each xy point from the y matrix
				try{
				  // K is inverted once per band and reused for every grid cell. If the LU solver
				  // throws, the clears below are skipped and that band's lists keep their previous
				  // contents.
				  Array2DRowRealMatrix kArray2d = new Array2DRowRealMatrix(arrayOfTablesofCovariance);
				  RealMatrix kInverse=new LUDecompositionImpl(kArray2d).getSolver().getInverse();
				  
				  RealMatrix yArray2d = new Array2DRowRealMatrix(yMatrix);
				  // The lists are emptied right before refilling, so list index i corresponds to
				  // AP i in localCopy.
				  if(k==1)
				  {
					  MainActivity.muMatrixListA.clear();
					  MainActivity.sigMatrixListA.clear();
				  }
				  if(k==2)
				  {
					  MainActivity.muMatrixListB.clear();
					  MainActivity.sigMatrixListB.clear();			  
				  }
				  for (int i = 0; i < n; i++)
				  {//*** select the column vector through i
					  double workingTableMu[][]=new double[widthStepsCount][heightStepsCount];
					  double workingTableSig[][]=new double[widthStepsCount][heightStepsCount];  
					  for (int xx = 0; xx < widthStepsCount; xx++)
					  {
						  for (int yy = 0; yy < heightStepsCount; yy++)  
						  {
							  double kStarArray[]=new double[n];
							  for (int j = 0; j < n; j++)
							  {//fill in table with Gaussian kernel of training distances for the test point only
								  // Grid cell (xx, yy) stands for site coordinate (xx*stepDist,
								  // yy*stepDist).
								  double dx= localCopy.get(j).x-xx*stepDist;
								  double dy= localCopy.get(j).y-yy*stepDist;
								  kStarArray[j] = scale*Math.exp(-(dx*dx+dy*dy)/(2*tempSigma*tempSigma));
							  }
							  //Calculate mean
							  Array2DRowRealMatrix kStar=new Array2DRowRealMatrix(kStarArray);
							  RealMatrix kInvY_Col=kInverse.multiply(yArray2d.getColumnMatrix(i));
							  // The predicted mean is kStar' * Kinv * y_i. The static path-loss
							  // power of AP i at this cell is added to it, so the process models
							  // the residual on top of that curve.
							  RealMatrix Mu=kStar.transpose().multiply(kInvY_Col);
							  double dxN=localCopy.get(i).x-xx*stepDist;
							  double dyN=localCopy.get(i).y-yy*stepDist;
							  double distN=Math.sqrt(dyN*dyN+dxN*dxN);//static model of signal strength at point
							  double pwr=txPower[i]-60-(distN*pwrDropPerDistance)+100;
							  if(txPower[i]==0)
								  pwr=0;
							  Mu.setEntry(0, 0,Mu.getEntry(0, 0)+pwr);
							  workingTableMu[xx][yy]=Mu.getEntry(0, 0);
							  // The max is taken before the clamp to zero, but since the grids
							  // start at zero a negative mean never lowers them.
							  if(k==1)
								  MainActivity.maxMatrixA[xx][yy]=Math.max(MainActivity.maxMatrixA[xx][yy],workingTableMu[xx][yy]);
							  if(k==2)
								  MainActivity.maxMatrixB[xx][yy]=Math.max(MainActivity.maxMatrixB[xx][yy],workingTableMu[xx][yy]);
							  if(workingTableMu[xx][yy]<0)
								  workingTableMu[xx][yy]=0;
							  //Calculate sigma: scale minus kStar' * Kinv * kStar
							  RealMatrix kInv_K=kInverse.multiply(kStar);
							  RealMatrix Sigma=kStar.transpose().multiply(kInv_K);
							  // Predictive variance: near the training APs kStar' * Kinv * kStar
							  // is large and sigma shrinks; far from all of them kStar goes to
							  // zero and sigma tends to scale.
							  double sigma_i=scale-Sigma.getEntry(0, 0);
							  workingTableSig[xx][yy]=sigma_i;
						  }
					  }
					  // One grid pair is appended per AP, so a band that completes leaves n
					  // entries in each of its lists.
					  if(k==1)
					  {//A radio
					  	MainActivity.muMatrixListA.add(workingTableMu);
					  	MainActivity.sigMatrixListA.add(workingTableSig);
						Log.v((String)owner,"ArubaUtilities.muMatrixListA.size "+MainActivity.muMatrixListA.size());
					  }
					  if(k==2)
					  {//B radio
					    MainActivity.muMatrixListB.add(workingTableMu);
					    MainActivity.sigMatrixListB.add(workingTableSig);
					  Log.v((String)owner,"ArubaUtilities.muMatrixListB.size "+MainActivity.muMatrixListB.size());
				  }
					  try {
							Thread.sleep(50);
						} catch(Exception e) {
							Log.e((String)owner,"Exception in sleep while calculating static matrices "+e);
						}
					}//end of i loop (select training point)
				}
				catch (Exception e) {Logger.logException("Exception calculating static matrices", e, (String) owner);}

			}// next is the radio letter loop
			message.append("\nmuMatrixListA size "+MainActivity.muMatrixListA.size()+"  sigMatrixListA size "+MainActivity.sigMatrixListA.size());
			// Set after both band passes, including when a band's computation threw.
			MainActivity.matricesReady=true;
	
			String model = Build.MODEL;
			// Only the Xoom model gets an offset of 5; every other model, Nexus One included, gets
			// 0.
			if(model.equalsIgnoreCase("Nexus One"))
				MainActivity.rssiOffset=0;
			else if(model.equalsIgnoreCase("Xoom"))
				MainActivity.rssiOffset=5;
			else
				MainActivity.rssiOffset=0;
			message.append(Logger.concat("\ndevice is ", model, " RSSI calibration offset ").append(MainActivity.rssiOffset).toString());
			return message;
		case 1:
			// Commands go out in order. A write failure in sendSshCommand nulls the connection, so
			// the null check skips the remaining commands.
			String[] commands = (String[]) ObjAr;
			FragmentSsh fensavanFragment=(FragmentSsh)owner;
			try
			{
				if (connectSsh())// success connecting ssh
				{
					for (int i = 0; i < commands.length; i++)
					{
						if (fensavanFragment.connection!=null && fensavanFragment.connection.isAuthenticationComplete())// all success
							sendSshCommand(commands[i]);
					}
				}
			}
			catch (Exception myEx)
			{
				Logger.logException("1ex Exception ", myEx, fensavanFragment.logTag);
			}
			// Mode 1 always returns null, so onPostExecute's String cast receives null.
			return null;
		}
		return null;
	}

	@Override
	public void onProgressUpdate(Object[] ObjAr)
	{
		switch (mode) {
		case 1:
			// AsyncTask calls this on the UI thread; only the first string of each publish is
			// appended, and the view is then scrolled to the bottom.
			String[] msgs = (String[]) ObjAr;
			if (msgs != null)
			{
				if (msgs.length > 0)
				{
					FragmentSsh fensavanFragment=(FragmentSsh)owner;
					fensavanFragment.textViewSshOutput.append(msgs[0]);
					fensavanFragment.scrollToBottom();
				}
			}
			break;
		default:
			super.onProgressUpdate(ObjAr);
			break;
		}
	}

	@Override
	public void onPostExecute(Object result)
	{
		switch (mode) {
		case 0:
			StringBuilder message=(StringBuilder) result;
			// Clearing the flag marks the end of calibration for other code that reads it.
			MainActivity.calibrating=false;
			Log.i((String) owner,"calculateStaticMatricesAsyncTask finished");
			break;
		case 1:
			String fensavanMessage = (String) result;
			FragmentSsh fensavanFragment=(FragmentSsh)owner;
			Log.v(fensavanFragment.logTag,"ssh async task finished");
			break;
		}
	}
	/**
	 * Writes the command plus a newline to the shell's stdin, then polls the reader for up to 10
	 * passes. Each pass sleeps 300 ms, and another 300 ms when nothing is ready, so the wait is at
	 * most about 6 s. A chunk containing " #" ends the loop early.
	 */
	public void sendSshCommand(String command)
	{
		int countPasses=0;
		FragmentSsh fensavanFragment=(FragmentSsh)owner;
		try
		{
			fensavanFragment.session.getStdin().write((command + "\n").getBytes());
		}
		catch (IOException ioe)
		{
			// On a write failure the error is shown in the output view and the connection and
			// session are dropped, so the next connectSsh builds a fresh connection.
			publishProgress(new String[]{"\n* " + ioe + " *"});
			try
			{
				fensavanFragment.connection.close();
				fensavanFragment.connection = null;
				fensavanFragment.session = null;
			}
			catch (Exception myEx)
			{
				Logger.logException("81ex. sendSshSomething Exception closing connectionSsh ", myEx, fensavanFragment.logTag);
			}
			return;
		}
		while (countPasses < 10)
		{
			try
			{
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
				Log.e(((FragmentSsh)owner).logTag, "83ex. sendSshSomething Thread.sleep " + e);
			}
			char bufferC[] = new char[fensavanFragment.readBufferSize];
			try
			{
				// ready() keeps read from blocking, and a cancelled task stops reading, though it
				// still completes its remaining passes.
				if (fensavanFragment.reader.ready() == true && isCancelled()==false)
				{
					int kk = fensavanFragment.reader.read(bufferC);
					String textAddition = new String(bufferC, 0, kk);
					publishProgress(new String[]{textAddition});
					if (textAddition.contains(" #"))
						break;
				}
				else
				{
					Log.w(fensavanFragment.logTag, "86. sendSshSomething not reading buffered reader because it was not ready in pass " + countPasses);
					try
					{
						Thread.sleep(300);
					}
					catch (InterruptedException e)
					{
						Log.e(fensavanFragment.logTag, "86ex. sendSshSomething Thread.sleep " + e);
					}
				}
			}
			catch (IOException e)
			{
				Log.e(fensavanFragment.logTag, "87. SendSshSomething Exception " + e);
			}
			countPasses++;
		}

		return;
	}

	/**
	 * Reuses the fragment's connection only when its hostname matches host; otherwise it closes it
	 * and starts over. connect gets a known-hosts verifier, a 10 s connect timeout and a 20 s
	 * key-exchange timeout.
	 */
	public boolean connectSsh()
	{
		FragmentSsh fensavanFragment=(FragmentSsh)owner;
		if (fensavanFragment.connection != null && (fensavanFragment.connection.getHostname().equals(fensavanFragment.host) == false))
		{
			Log.d(fensavanFragment.logTag, "10. hostname did not match so nulling connectionSsh " + fensavanFragment.connection.getHostname() + "  " + fensavanFragment.host);
			try
			{
				fensavanFragment.connection.close();
				fensavanFragment.connection = null;
				fensavanFragment.session = null;
			}
			catch (Exception e)
			{
				Logger.logException("10ex. nulling connectionSsh ", e, fensavanFragment.logTag);
			}
		}
		if (fensavanFragment.connection == null)
		{
			Log.d(fensavanFragment.logTag, "11. connectionSsh was null");
			fensavanFragment.connection = new Connection(fensavanFragment.host);
		}
		boolean b = false;
		try
		{
			
			fensavanFragment.connection.connect(new KnownHostsVerifier() ,10*1000,20*1000);
			Log.d(fensavanFragment.logTag, "11. established new connection ");
		}
		catch (Exception myEx)
		{
			// An exception whose text contains "already" is taken as an existing live connection
			// and the method continues; any other failure reports to the output and returns false.
			if (myEx.toString().contains("already"))
				Log.d(fensavanFragment.logTag, "11exGood. exception because connection already established, continuing " + myEx);
			else
			{
				Log.e(fensavanFragment.logTag, "11ex. could not establish connection and not because already connected " + myEx);
				publishProgress(new String[]{Logger.buildMessage(new StringBuilder("\n*** could not connect to "), fensavanFragment.host, " ***")});
				return false;
			}
		}
		if (fensavanFragment.connection != null && fensavanFragment.connection.isAuthenticationComplete() == false)
		{
			try
			{
				Log.d(fensavanFragment.logTag, "12. connection is connected but not authenticated, so authenticating " + fensavanFragment.connection.getHostname() + "  " + fensavanFragment.username);
				// Password authentication runs only when the connection is not yet authenticated.
				// An exception mentioning "already" is tolerated, while any other exception closes
				// and nulls the connection and returns false.
				b = fensavanFragment.connection.authenticateWithPassword( fensavanFragment.username, fensavanFragment.password);
			}
			catch (Exception myEx)
			{
				Log.e( fensavanFragment.logTag, "12ex. Exception when authenticating " + myEx );
				if (!myEx.toString().contains("already"))
				{
					publishProgress(new String[]{Logger.buildMessage(new StringBuilder("\n*** could not authenticate to ").append(fensavanFragment.host).append("  "), fensavanFragment.username, " ***")});
					// could not log in
					try
					{
						fensavanFragment.connection.close();
						fensavanFragment.connection = null;
					}
					catch (Exception e)
					{
						Logger.logException("12ex2. Exception nulling connectionSsh ", e, fensavanFragment.logTag);
					}
					return false;
				}
			}
			Log.d(fensavanFragment.logTag, "12. after authenticating, authentication complete= " + fensavanFragment.connection.isAuthenticationComplete());
		}
		// The session is opened once and then reused across calls. Its stdout is wrapped in a
		// StreamGobbler and a BufferedReader for sendSshCommand to poll, and the vt100 PTY is
		// requested before the shell starts.
		if (fensavanFragment.session == null)
		{
			try
			{
				Log.d(fensavanFragment.logTag, "13. authentication complete= " + fensavanFragment.connection.isAuthenticationComplete() + "  and sessionSsh is null");
				fensavanFragment.session = fensavanFragment.connection.openSession();
				fensavanFragment.channel = new StreamGobbler(fensavanFragment.session.getStdout());
				fensavanFragment.reader = new BufferedReader(new InputStreamReader(fensavanFragment.channel));
				fensavanFragment.session.requestPTY("vt100");
				fensavanFragment.session.startShell();
			}
			catch (Exception myEx)
			{
				Log.e(fensavanFragment.logTag, "13ex. can't start sessionSsh " + myEx);
				publishProgress(new String[]{Logger.buildMessage(new StringBuilder("\n*** could not start session ").append(fensavanFragment.host).append("  "), fensavanFragment.username, " ***")});
				// Only the session is nulled, so the next call keeps the authenticated connection
				// and just retries opening a session.
				fensavanFragment.session = null;
				return false;
			}
		}
		else
			Log.d(fensavanFragment.logTag, "14. session was active already");
		return true;
	}

}
