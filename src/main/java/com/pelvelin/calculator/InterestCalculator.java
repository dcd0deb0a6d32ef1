/*
 * Basic compound-interest screen with a fixed monthly deposit, plus a menu entry that opens the
 * advanced calculator. initViews wires the inputs and the compounding spinner, restores the last
 * compounding choice from shared preferences and hands those preferences to the calculate
 * listener. buildMonthlySchedule produces a month-by-month CSV, valuing the principal directly and
 * the deposits through compoundDepositInterest or, for "No Compound", monthlyDepositInterest.
 */
package com.pelvelin.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.util.Arrays;

public class InterestCalculator extends AppCompatActivity {

	Context context = this;
	EditText principleInput;
        EditText monthlyDepositInput;
        EditText periodInput;
        EditText interestRateInput;
        String savedText;
	
        /**
         * Order matters: index 2, "Monthly", is the fallback selection in initViews.
         */
        private String[] compoundingOptions = new String[]{"Daily","Weekly","Monthly","Quarterly","Semiannually", "Annually","No Compound"};
        Spinner paymentSpinner;

	/**
	 * Simple interest on monthly deposits: deposit i earns rate/12 percent per month for period-i
	 * months. Example: 100 at 12 percent over 2 months gives 100*1.02 + 100*1.01 = 203.
	 */
	public static double monthlyDepositInterest (double deposit, double rate, int period) {
		double interest = 0;
		
		double r = rate/100/12;
		
		for (int i=0; i<period; i++) {
			interest += deposit * (1 + r * (period-i));
		}
		
		return interest;
	}
	
	/**
	 * Compound value of monthly deposits: deposit i grows for (period-i)/12 years at compound
	 * steps per year. Example: 100 at 12 percent with compound 12 and period 2 gives 100*(1.01^2 +
	 * 1.01) = 203.01.
	 */
	public static double compoundDepositInterest (double deposit, double rate, int compound, int period) {
		double interest = 0;
		
		double r = rate/100;
		
		for (int i=0; i<period; i++) {
			interest += deposit * Math.pow(1+r/compound, compound*((period-i)/12.0));
		}
		
		return interest;
	}
	
	final String buildMonthlySchedule(String principle, String interestRate, String period, String monthlyDeposit, String compounding) {
		double p = CommonUtils.parseDouble(principle);
		double m = CommonUtils.parseDouble(monthlyDeposit);
		// An empty period gives zero rows, and fractional months round up.
		int months = (int) Math.ceil(CommonUtils.parseDouble("".equals(period) ? "0" : period));
		double r = CommonUtils.parseDouble(interestRate);
				
		double balance = 0;
		
		
		StringBuffer sb = new StringBuffer("Months,Interest,Balance");
		for(int x=1; x<=months; x++) {
			
			// Monthly compounding is computed first and kept when no other branch matches, so
			// "Monthly" and unknown labels give the same result.
			balance = p * Math.pow(1+r/12/100,x) + compoundDepositInterest(m, r, 12, x);
			
			if ("Daily".equalsIgnoreCase(compounding)) {
				
				balance = p * Math.pow(1+r/365/100,x/12.0*365) + compoundDepositInterest(m, r, 365, x);
			}
			if ("Weekly".equalsIgnoreCase(compounding)) {
				
				balance = p * Math.pow(1+r/52/100,x/12.0*52) + compoundDepositInterest(m, r, 52, x);
			}
			if ("Quarterly".equalsIgnoreCase(compounding)) {
				
				// x/3.0 is x months expressed in quarters; the semiannual and annual branches
				// divide by 6 and 12 the same way.
				balance = p * Math.pow(1+r/4/100,x/3.0) + compoundDepositInterest(m, r, 4, x);
			}
			if ("Semiannually".equalsIgnoreCase(compounding)) {
				
				balance = p * Math.pow(1+r/2/100,x/6.0) + compoundDepositInterest(m, r, 2, x);
			}
			if ("Annually".equalsIgnoreCase(compounding)) {
				
				balance = p * Math.pow(1+r/100,x/12.0) + compoundDepositInterest(m, r, 1, x);
			}
			
			if ("No Compound".equalsIgnoreCase(compounding)) {
				
				// Without compounding, the principal earns simple interest for x/12 years.
				balance = p * (1+x/12.0*r/100) + monthlyDepositInterest(m, r, x);
			}
			
			balance = CommonUtils.round(balance);
			// Interest is the rounded balance minus the principal and the x deposits of m made so
			// far.
			double interest = CommonUtils.round(balance - p - m*x);
						
			// Amounts use CommonUtils.formatMoney, and no rows are kept apart from the returned
			// string.
			String line = x+","+CommonUtils.formatMoney(interest)+","+CommonUtils.formatMoney(balance);
			
			sb.append("\n"+line);
		}
		
		return sb.toString();
	}
	
	private void initViews() {
            final LinearLayout resultsPanel = findViewById(R.id.results);
            final Button btnCalculate = findViewById(R.id.calc);
            final Button btnReset = findViewById(R.id.reset);
            final Button btnTable = findViewById(R.id.interestTable);
            
            final Button btnEmail = findViewById(R.id.email);
            final Button btnReport = findViewById(R.id.report);

            
            
            principleInput = findViewById(R.id.principleInput);
            monthlyDepositInput = findViewById(R.id.monthlyDepositInput);
            periodInput = findViewById(R.id.periodInput);
            interestRateInput = findViewById(R.id.interestRateInput);

            
            principleInput.addTextChangedListener(CommonUtils.inputWatcher);
            monthlyDepositInput.addTextChangedListener(CommonUtils.inputWatcher);

            
            final TextView interestAmount = findViewById(R.id.interestAmountResult);
            final TextView totalAmount = findViewById(R.id.totalResult);
            final TextView totalInterest = findViewById(R.id.apyResult);
            final TextView totalPrinciple = findViewById(R.id.totalPrincipalResult);

            
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            R.layout.simple_spinner_item, compoundingOptions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymentSpinner = findViewById(R.id.paymentSpinner);
            paymentSpinner.setAdapter(adapter);
            
            // The saved compounding label is looked up in compoundingOptions; a missing or unknown
            // value falls back to index 2, "Monthly".
            SharedPreferences settings = getSharedPreferences("FINANCIAL_CALCULATORS", MODE_PRIVATE);
            String compounding = settings.getString("Compounding", "Monthly");
            int compoundingIndex = Arrays.asList(compoundingOptions).indexOf(compounding);
            if(compoundingIndex == -1)
                compoundingIndex = 2;
            paymentSpinner.setSelection(compoundingIndex);
            
            // The preferences object goes to the calculate listener along with the result views.
            btnCalculate.setOnClickListener(new CalculateClickListener(this, resultsPanel, interestAmount, totalAmount, totalInterest, totalPrinciple, settings));
            btnReset.setOnClickListener(new ResetClickListener(this));
            btnTable.setOnClickListener(new TableClickListener(this));
            
            btnEmail.setOnClickListener(new EmailClickListener(this));
            // The report listener receives the same result views as the calculate listener.
            btnReport.setOnClickListener(new ReportClickListener(this,interestAmount, totalAmount, totalInterest, totalPrinciple));
	}
        
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.init(this);
        setTitle("Compound Interest Calculator");
        
        setContentView(R.layout.interest_calculator);
		
                
                getWindow().setSoftInputMode(
                     WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();

                CommonUtils.initScreen(context, false);
                
				
		AdManager.load(this);
	}
	
	@Override    
	public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	// Item id 0 is matched in onOptionsItemSelected to open the advanced screen.
    	menu.add(Menu.NONE, 0, Menu.NONE, "Advanced").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	
    	return true;
    }

        @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          switch (item.getItemId()) {
        case 0:
        	// Opens InterestAdvancedCalculator on top of this screen.
        	startActivity(new Intent(this, InterestAdvancedCalculator.class));
        	return true;
                
                case android.R.id.home:
                    // action bar home button goes back
                    this.onBackPressed();
                    return true;
                        
        }
        // Unhandled items return false instead of reaching the superclass.
        return false;
    }


}
