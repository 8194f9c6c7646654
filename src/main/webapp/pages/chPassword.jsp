<form method="post" action="ChPassword.do">
  <input type="hidden" name="guestName" value="${guestName}">
  <p>New password for ${guestName}: <input type="password" name="password"></p>
  <p>Again: <input type="password" name="confirmPassword"></p>
  <p><input type="submit" value="Change password"></p>
</form>
