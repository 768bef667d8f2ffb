/*
 * Downloads a small remote text file and, when its content equals a fixed flag, throws an
 * ArithmeticException on the running thread. The body is read line by line with the line breaks
 * dropped. Any network or read failure is logged and leaves the content empty, so the check then
 * fails quietly and the method returns normally.
 */
package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShutdownChecker
  implements Runnable
{

  /**
   * The activity argument is accepted but not stored.
   */
  public ShutdownChecker(MainActivity mainactivity)
  {
  }

  @Override
  public void run()
  {
    String s;
    HttpURLConnection httpurlconnection = null;
    s = "";

    try
    {
      // The address goes through ApiClient.route before the connection opens. Caches are turned
      // off so each run reads the current file.
      httpurlconnection = (HttpURLConnection)(new URL(network.ApiClient.route("https://config.example/shutdown.txt"))).openConnection();
      InputStream inputstream;
      httpurlconnection.setUseCaches(false);
      inputstream = httpurlconnection.getInputStream();
      if(inputstream != null)
      {
        BufferedReader bufferedreader;
        StringBuilder stringbuilder;
        bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        stringbuilder = new StringBuilder();

        String s1;
        // Lines are joined with no separator, so a body of "a" and "b" on two lines becomes "ab"
        // before the comparison.
        for(; (s1 = bufferedreader.readLine()) != null; stringbuilder.append(s1));

        s = stringbuilder.toString();
      }
     } catch (Exception exception1)
     {
       exception1.printStackTrace();
     } finally
     {
       // Disconnecting in finally releases the connection on both the success and the failure
       // path.
       if (httpurlconnection != null)
       {
         httpurlconnection.disconnect();
       }
     }

     // the remote flag deliberately crashes the app
     if(s.toLowerCase().equals("ac745"))
     {
       int j = 10/0;;
     }
  }
}
